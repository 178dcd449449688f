/*
 * Prints every JVM system property as a name and value pair. Then it shows how the relative path
 * userinfo.properties resolves against the current working directory.
 */
package com.ixdevia.mm.batch.userinfo;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class Test {

	public static void main(String[] args) {
		Properties pro = System.getProperties();
		Set set = pro.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String name = (String)it.next();
			System.out.println("name : " + name + "  --  " + "values : " + System.getProperty(name));			
		}
		
		File f = new File("userinfo.properties");
		System.out.println(f.getPath());
		System.out.println(f.getAbsolutePath());



	}

}
