/*
 * Runs the user load only when the trigger file exists in the data directory, then deletes that
 * file, so the next run waits until a new trigger appears.
 */
package com.ixdevia.mm.batch.userinfo;

public class JobSchedule 
{
	public JobSchedule(){} 	

	public void execute(){
		if (Job.getFILE_JOB_START().exists()) {
			System.out.println("########## Start Batch Job ... ##########");

			JobUser o = new JobUser();
			o.execute();

			System.out.println("######### Finish Batch Job ... #######");
			Job.getFILE_JOB_START().delete();
		}else{
			System.out.println( "[" + Job.getFILE_JOB_START() +"] - file is not exist !!");
		}
	}

	public static void main (String[] args) {
		JobSchedule o = new JobSchedule();
		o.execute();
	}

}
