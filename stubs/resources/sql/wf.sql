-- Stand-in for the workflow engine (com.ixdevia.wf) tables and process definitions, written from its callers in this project.
-- Definitions: WF_PROC (+ WF_PROC_ATTR), WF_LANE, WF_ACT (+ WF_ACT_APP), WF_TRS, the forms WF_TABLE / WF_FIELD.
-- Run time: WF_PROC_INSTANCE, WF_WORK_ITEM, WF_WORK_PTCP. User and group ids are NUMBER like CUSER.USER_ID.

CREATE TABLE WF_PROC (
	PROC_ID NUMBER(10) PRIMARY KEY,
	PROC_NAME VARCHAR2(200) NOT NULL,
	PROC_DESC VARCHAR2(1000)
);

-- PROC_TRG_TP_CD: the WKTG codes the process takes from the works box (comma list); HAS_ITEM: Y when it
-- carries works box items; INST_NAME_FIELD: the request value that names an instance.
CREATE TABLE WF_PROC_ATTR (
	PROC_ID NUMBER(10) NOT NULL,
	ATTR_NAME VARCHAR2(100) NOT NULL,
	ATTR_VALUE VARCHAR2(2000),
	PRIMARY KEY (PROC_ID, ATTR_NAME)
);

-- PTCP_TP_CD USER: PTCP_DEF lists user ids; PARAM: PTCP_DEF names request values holding user ids;
-- SQL: PTCP_DEF selects user ids, #NAME# bound from the request.
CREATE TABLE WF_LANE (
	LANE_ID NUMBER(10) PRIMARY KEY,
	PROC_ID NUMBER(10) NOT NULL,
	LANE_NAME VARCHAR2(200),
	PTCP_TP_CD VARCHAR2(10) NOT NULL,
	PTCP_DEF VARCHAR2(2000)
);

-- ACT_INVK_TP_CD START, USER or FINISH. An activity without lane or with APP_AUTO_YN Y is performed by the engine.
CREATE TABLE WF_ACT (
	ACT_ID NUMBER(10) PRIMARY KEY,
	PROC_ID NUMBER(10) NOT NULL,
	PROC_LANE_ID NUMBER(10),
	ACT_NAME VARCHAR2(200) NOT NULL,
	ACT_INVK_TP_CD VARCHAR2(10) NOT NULL,
	APP_AUTO_YN VARCHAR2(1) DEFAULT 'N'
);

-- APP_TP_CD VIEW (shown), BEFORE, APP (performed), AFTER (after filters, once finished); CLASS_NAME an IApplication.
CREATE TABLE WF_ACT_APP (
	ACT_ID NUMBER(10) NOT NULL,
	APP_TP_CD VARCHAR2(10) NOT NULL,
	APP_SEQ NUMBER(3) NOT NULL,
	CLASS_NAME VARCHAR2(300) NOT NULL,
	PRIMARY KEY (ACT_ID, APP_TP_CD, APP_SEQ)
);

-- TRS_COND: empty, a SELECT, or NAME=V1|V2 / NAME!=V terms joined by &&.
CREATE TABLE WF_TRS (
	TRS_ID NUMBER(10) PRIMARY KEY,
	ACT_ID NUMBER(10) NOT NULL,
	NEXT_ACT_ID NUMBER(10) NOT NULL,
	TRS_NAME VARCHAR2(200),
	TRS_COND VARCHAR2(2000),
	TRS_SEQ NUMBER(3) DEFAULT 1
);

-- A process's form: TABLE_SEQ 1 is the main table (one row per instance, key PK_COL = the instance id),
-- the others sub tables (one row per value).
CREATE TABLE WF_TABLE (
	TABLE_ID NUMBER(10) PRIMARY KEY,
	PROC_ID NUMBER(10) NOT NULL,
	TABLE_NAME VARCHAR2(100) NOT NULL,
	PK_COL VARCHAR2(100) NOT NULL,
	TABLE_SEQ NUMBER(3) NOT NULL
);

-- INS_TP_CD text, textarea, hidden, file, select, radio, checkbox; INS_ATTR the option list of the last three
-- (CLASS:<IFieldListValue>, SQL:<select>, or value|label,value|label).
CREATE TABLE WF_FIELD (
	FIELD_ID NUMBER(10) PRIMARY KEY,
	TABLE_ID NUMBER(10) NOT NULL,
	FIELD_NAME VARCHAR2(100) NOT NULL,
	FIELD_SEQ NUMBER(3),
	DISPLAY_NAME VARCHAR2(200),
	DISPLAY_DESC VARCHAR2(1000),
	INS_TP_CD VARCHAR2(20) DEFAULT 'text',
	INS_ATTR VARCHAR2(2000),
	DATA_TP_CD VARCHAR2(20) DEFAULT 'VARCHAR',
	DATA_SIZE NUMBER(10),
	FIELD_MIN VARCHAR2(50),
	FIELD_MAX VARCHAR2(50),
	NULL_YN VARCHAR2(1) DEFAULT 'Y',
	DEFAULT_VAL VARCHAR2(1000),
	IN_OUT_TP_CD VARCHAR2(10) DEFAULT 'INOUT',
	PK_YN VARCHAR2(1) DEFAULT 'N',
	HIDDEN_YN VARCHAR2(1) DEFAULT 'N'
);

CREATE SEQUENCE WF_INST_SEQ START WITH 1;
CREATE SEQUENCE WF_WORK_SEQ START WITH 1;

-- INST_STATUS_CD ACTIVE or FINISHED.
CREATE TABLE WF_PROC_INSTANCE (
	INST_ID NUMBER(10) PRIMARY KEY,
	PROC_ID NUMBER(10) NOT NULL,
	INST_NAME VARCHAR2(500),
	INST_STATUS_CD VARCHAR2(10) NOT NULL,
	INST_START_USER_ID NUMBER(10),
	INST_START_GROUP_ID NUMBER(10),
	INST_START_DT VARCHAR2(14),
	INST_END_DT VARCHAR2(14),
	INST_TEST_YN VARCHAR2(1) DEFAULT 'N'
);

-- WORK_STATUS_CD ACTIVE, FINISHED or CANCELED; APP_FLAG the decision (WFST_*), WORK_DESC the comment.
CREATE TABLE WF_WORK_ITEM (
	WORK_ID NUMBER(10) PRIMARY KEY,
	INST_ID NUMBER(10) NOT NULL,
	ACT_ID NUMBER(10) NOT NULL,
	PREV_WORK_ID NUMBER(10),
	WORK_STATUS_CD VARCHAR2(10) NOT NULL,
	PERFORMER_ID NUMBER(10),
	APP_FLAG VARCHAR2(20),
	WORK_DESC VARCHAR2(4000),
	START_DT VARCHAR2(14),
	END_DT VARCHAR2(14)
);
CREATE INDEX WF_WORK_ITEM_INST ON WF_WORK_ITEM (INST_ID);

-- Who may perform a work item (none: anyone).
CREATE TABLE WF_WORK_PTCP (
	WORK_ID NUMBER(10) NOT NULL,
	USER_ID NUMBER(10) NOT NULL,
	PRIMARY KEY (WORK_ID, USER_ID)
);

-- ---------------------------------------------------------------------------------------------------------
-- Processes. 1: dictionary and metadata requests, 2: model requests (mm SYS MODEL_REQ_WF_PROC_ID = 2,
-- MODEL_REQ_IA_SENDMAIL_WF_ACT_ID = 203), 3: development process (no works box items), 9: administrator's
-- standard deploy (activity 191 = mm SYS STD_DEPLOY_ACT_ID). A request moves on with APP_FLAG WFST_R
-- (submit), WFST_A (approve), WFST_D (deny), WFST_C (cancel, from the requester's own step).
INSERT INTO WF_PROC (PROC_ID, PROC_NAME, PROC_DESC) VALUES
	(1, 'Standard request', 'Dictionary and metadata requests: approval, then deploy'),
	(2, 'Model request', 'Model requests: agreement, DBA review, then deploy'),
	(3, 'Development process', 'Development request with project parts: agreement'),
	(9, 'Standard deploy', 'Administrator''s deploy: the after filters of activity 191 follow NewWFAdmDeployAction');

INSERT INTO WF_PROC_ATTR (PROC_ID, ATTR_NAME, ATTR_VALUE) VALUES
	(1, 'PROC_TRG_TP_CD', 'MM_UTW,MM_UFW,MM_INFOTYPE,MM_CODE_DOM,MM_CODE_DOM_VAL_REL,MM_LGCL_REL,MM_LGCL_REL_GRP,MM_LGCL_REL_GRP_UDM,MM_REL_FILE_OBJ,MM_REL_OBJ,MM_COL_DOM,MM_ELEM_INFO_VIEW'),
	(1, 'HAS_ITEM', 'Y'), (1, 'INST_NAME_FIELD', 'REQ_TTL'),
	(2, 'PROC_TRG_TP_CD', 'MM_ELEM_INFO'), (2, 'HAS_ITEM', 'Y'), (2, 'INST_NAME_FIELD', 'REQ_TTL'),
	(3, 'PROC_TRG_TP_CD', 'MM_ELEM_INFO'), (3, 'HAS_ITEM', 'N'), (3, 'INST_NAME_FIELD', 'REQ_TTL'),
	(9, 'PROC_TRG_TP_CD', 'MM_CODE_DEPLOY,MM_CODEREL_DEPLOY,MM_CODEMAP_DEPLOY,MM_TABLE_DEPLOY'), (9, 'HAS_ITEM', 'Y'), (9, 'INST_NAME_FIELD', 'REQ_TTL');

INSERT INTO WF_LANE (LANE_ID, PROC_ID, LANE_NAME, PTCP_TP_CD, PTCP_DEF) VALUES
	(11, 1, 'Requester', 'PARAM', 'INST_START_USER_ID'),
	(12, 1, 'Approvers', 'PARAM', 'APPR_USER_IDS'),
	(21, 2, 'Requester', 'PARAM', 'INST_START_USER_ID'),
	(22, 2, 'Agreement users', 'PARAM', 'APPR_USER_IDS'),
	(23, 2, 'DBA', 'SQL', 'SELECT DISTINCT USER_ID FROM CUSERGROUPROLE WHERE ROLE_ID IN (SELECT FIELD_VALUE FROM MM_SYS WHERE FIELD_NAME = ''DBA_ROLE_ID'')'),
	(31, 3, 'Requester', 'PARAM', 'INST_START_USER_ID'),
	(32, 3, 'Agreement users', 'PARAM', 'APPR_USER_IDS'),
	(91, 9, 'Administrator', 'PARAM', 'INST_START_USER_ID');

INSERT INTO WF_ACT (ACT_ID, PROC_ID, PROC_LANE_ID, ACT_NAME, ACT_INVK_TP_CD, APP_AUTO_YN) VALUES
	(101, 1, 11, 'Request', 'START', 'N'),
	(102, 1, NULL, 'Submit', 'USER', 'Y'),
	(103, 1, 12, 'Approval', 'USER', 'N'),
	(105, 1, NULL, 'Deploy', 'USER', 'Y'),
	(106, 1, NULL, 'Deny', 'USER', 'Y'),
	(107, 1, NULL, 'Cancel', 'USER', 'Y'),
	(108, 1, NULL, 'End', 'FINISH', 'N'),
	(109, 1, NULL, 'Finish', 'FINISH', 'N'),
	(201, 2, 21, 'Model request', 'START', 'N'),
	(202, 2, NULL, 'Submit', 'USER', 'Y'),
	(203, 2, 22, 'Agreement', 'USER', 'N'),
	(204, 2, 23, 'DBA review', 'USER', 'N'),
	(205, 2, NULL, 'Model deploy', 'USER', 'Y'),
	(206, 2, NULL, 'Deny', 'USER', 'Y'),
	(207, 2, NULL, 'Cancel', 'USER', 'Y'),
	(208, 2, NULL, 'End', 'FINISH', 'N'),
	(209, 2, NULL, 'Finish', 'FINISH', 'N'),
	(301, 3, 31, 'Development request', 'START', 'N'),
	(302, 3, NULL, 'Submit', 'USER', 'Y'),
	(303, 3, 32, 'Agreement', 'USER', 'N'),
	(306, 3, NULL, 'Deny', 'USER', 'Y'),
	(307, 3, NULL, 'Cancel', 'USER', 'Y'),
	(308, 3, NULL, 'End', 'FINISH', 'N'),
	(309, 3, NULL, 'Finish', 'FINISH', 'N'),
	(190, 9, 91, 'Deploy request', 'START', 'N'),
	(192, 9, NULL, 'Submit', 'USER', 'Y'),
	(191, 9, NULL, 'Standard deploy', 'USER', 'Y'),
	(199, 9, NULL, 'Finish', 'FINISH', 'N');

INSERT INTO WF_ACT_APP (ACT_ID, APP_TP_CD, APP_SEQ, CLASS_NAME) VALUES
	(101, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.RequestInfoApp'),
	(101, 'VIEW', 2, 'com.ixdevia.mm.server.workflow.app.ReporterUserListByProcessGetApp'),
	(101, 'BEFORE', 1, 'com.ixdevia.mm.server.workflow.app.GetUserGroupRoleApp'),
	(101, 'BEFORE', 2, 'com.ixdevia.mm.server.workflow.app.ValidCheckApp'),
	(101, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FileSaveApp'),
	(101, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.MMTableInsertUpdateApp'),
	(102, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.SubmitRequestApp'),
	(102, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.SetInApprovalApp'),
	(103, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.RequestInfoApp'),
	(103, 'VIEW', 2, 'com.ixdevia.mm.server.workflow.app.AgreeUserListGetApp'),
	(103, 'APP', 1, 'com.ixdevia.wf.inst.app.impl.DefaultTableInsertUpdateApp'),
	(105, 'BEFORE', 1, 'com.ixdevia.mm.server.workflow.app.ValidCheckDeployApp'),
	(105, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.DeployApp'),
	(106, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.DenyApp'),
	(107, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.CancelApp'),
	(109, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FinishApp'),
	(201, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.RequestInfoApp'),
	(201, 'VIEW', 2, 'com.ixdevia.mm.server.workflow.app.AgreeUserListByDevProcessGetApp'),
	(201, 'BEFORE', 1, 'com.ixdevia.mm.server.workflow.app.GetUserGroupRoleApp'),
	(201, 'BEFORE', 2, 'com.ixdevia.mm.server.workflow.app.CheckModelReqBeforeProcess'),
	(201, 'BEFORE', 3, 'com.ixdevia.mm.server.workflow.app.ModelValidCheckApp'),
	(201, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FileSaveApp'),
	(201, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.MMTableInsertUpdateApp'),
	(202, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.SubmitRequestApp'),
	(202, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.SetInApprovalApp'),
	(202, 'AFTER', 1, 'com.ixdevia.mm.server.workflow.app.ModelProcessMailNoticeNotify'),
	(203, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.RequestInfoApp'),
	(203, 'VIEW', 2, 'com.ixdevia.mm.server.workflow.app.AgreeUserListByDevProcessGetAppNonCheck'),
	(203, 'APP', 1, 'com.ixdevia.wf.inst.app.impl.DefaultTableInsertUpdateApp'),
	(203, 'AFTER', 1, 'com.ixdevia.mm.server.workflow.app.AgreeUserSaveApp'),
	(204, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.RequestInfoApp'),
	(205, 'BEFORE', 1, 'com.ixdevia.mm.server.workflow.app.SyncByModelMmr'),
	(205, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.DeployElemAddInfoByDBA'),
	(205, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.DeployApp'),
	(206, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.DenyApp'),
	(207, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.CancelApp'),
	(209, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FinishApp'),
	(301, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.PmsRequestInfoApp'),
	(301, 'BEFORE', 1, 'com.ixdevia.mm.server.workflow.app.GetUserGroupRoleApp'),
	(301, 'BEFORE', 2, 'com.ixdevia.mm.server.workflow.app.CheckEntityReqBeforeProcess'),
	(301, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.PmsSaveApp'),
	(301, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.FileSaveApp'),
	(301, 'APP', 3, 'com.ixdevia.mm.server.workflow.app.MMTableInsertUpdateApp'),
	(302, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.SubmitRequestApp'),
	(302, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.SetInApprovalApp'),
	(303, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.PmsListByProcessGetApp'),
	(303, 'VIEW', 2, 'com.ixdevia.mm.server.workflow.app.AgreeUserListByCMGetApp'),
	(303, 'APP', 1, 'com.ixdevia.wf.inst.app.impl.DefaultTableInsertUpdateApp'),
	(306, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.DenyApp'),
	(307, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.CancelApp'),
	(309, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FinishApp'),
	(190, 'VIEW', 1, 'com.ixdevia.mm.server.workflow.app.RequestInfoApp'),
	(190, 'BEFORE', 1, 'com.ixdevia.mm.server.workflow.app.GetUserGroupRoleApp'),
	(190, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FileAppendApp'),
	(190, 'APP', 2, 'com.ixdevia.mm.server.workflow.app.MMTableInsertUpdateApp'),
	(192, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.SubmitRequestApp'),
	(191, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.DeployApp'),
	(191, 'AFTER', 1, 'com.ixdevia.mm.server.workflow.app.ModelProcessMailNoticeNotify'),
	(199, 'APP', 1, 'com.ixdevia.mm.server.workflow.app.FinishApp');

INSERT INTO WF_TRS (TRS_ID, ACT_ID, NEXT_ACT_ID, TRS_NAME, TRS_COND, TRS_SEQ) VALUES
	(1011, 101, 102, 'Submit', 'APP_FLAG=WFST_R', 1), (1012, 101, 107, 'Cancel', 'APP_FLAG=WFST_C', 2),
	(1021, 102, 103, 'To approval', NULL, 1),
	(1031, 103, 105, 'Approve', 'APP_FLAG=WFST_A', 1), (1032, 103, 106, 'Deny', 'APP_FLAG=WFST_D', 2),
	(1051, 105, 109, 'Deployed', NULL, 1), (1061, 106, 108, 'Denied', NULL, 1), (1071, 107, 108, 'Canceled', NULL, 1),
	(2011, 201, 202, 'Submit', 'APP_FLAG=WFST_R', 1), (2012, 201, 207, 'Cancel', 'APP_FLAG=WFST_C', 2),
	(2021, 202, 203, 'To agreement', NULL, 1),
	(2031, 203, 204, 'Agree', 'APP_FLAG=WFST_A', 1), (2032, 203, 206, 'Deny', 'APP_FLAG=WFST_D', 2),
	(2041, 204, 205, 'Approve', 'APP_FLAG=WFST_A', 1), (2042, 204, 206, 'Deny', 'APP_FLAG=WFST_D', 2),
	(2051, 205, 209, 'Deployed', NULL, 1), (2061, 206, 208, 'Denied', NULL, 1), (2071, 207, 208, 'Canceled', NULL, 1),
	(3011, 301, 302, 'Submit', 'APP_FLAG=WFST_R', 1), (3012, 301, 307, 'Cancel', 'APP_FLAG=WFST_C', 2),
	(3021, 302, 303, 'To agreement', NULL, 1),
	(3031, 303, 309, 'Agree', 'APP_FLAG=WFST_A', 1), (3032, 303, 306, 'Deny', 'APP_FLAG=WFST_D', 2),
	(3061, 306, 308, 'Denied', NULL, 1), (3071, 307, 308, 'Canceled', NULL, 1),
	(1901, 190, 192, 'Submit', 'APP_FLAG=WFST_R', 1), (1921, 192, 191, 'To deploy', NULL, 1), (1911, 191, 199, 'Deployed', NULL, 1);

-- The forms: MM_APPR_REQUEST (main, key INST_ID), MM_APPR_FILE (FILE_PATH rows, reset by FileSaveApp),
-- MM_APPR_PMS (PJT_CODE rows, reset by PmsSaveApp).
INSERT INTO WF_TABLE (TABLE_ID, PROC_ID, TABLE_NAME, PK_COL, TABLE_SEQ) VALUES
	(11, 1, 'MM_APPR_REQUEST', 'INST_ID', 1), (12, 1, 'MM_APPR_FILE', 'INST_ID', 2),
	(21, 2, 'MM_APPR_REQUEST', 'INST_ID', 1), (22, 2, 'MM_APPR_FILE', 'INST_ID', 2),
	(31, 3, 'MM_APPR_REQUEST', 'INST_ID', 1), (32, 3, 'MM_APPR_FILE', 'INST_ID', 2), (33, 3, 'MM_APPR_PMS', 'INST_ID', 3),
	(91, 9, 'MM_APPR_REQUEST', 'INST_ID', 1), (92, 9, 'MM_APPR_FILE', 'INST_ID', 2);

INSERT INTO WF_FIELD (FIELD_ID, TABLE_ID, FIELD_NAME, FIELD_SEQ, DISPLAY_NAME, INS_TP_CD, INS_ATTR, DATA_SIZE, NULL_YN, HIDDEN_YN) VALUES
	(111, 11, 'REQ_TTL', 1, 'Title', 'text', NULL, 200, 'N', 'N'),
	(112, 11, 'REQ_CONTS', 2, 'Contents', 'textarea', NULL, 4000, 'Y', 'N'),
	(113, 11, 'APPR_USER_IDS', 3, 'Approvers', 'checkbox', 'CLASS:com.ixdevia.mm.server.workflow.app.AgreeUserListGetApp', 1000, 'Y', 'N'),
	(114, 11, 'REPORTER_USER_IDS', 4, 'Reporters', 'checkbox', 'CLASS:com.ixdevia.mm.server.workflow.app.ReporterUserListByProcessGetApp', 1000, 'Y', 'N'),
	(115, 11, 'REQ_FILE_NM', 5, 'Request file', 'file', NULL, 500, 'Y', 'N'),
	(116, 11, 'DAT_STRC_ID', 6, 'Data structure', 'hidden', NULL, 32, 'Y', 'Y'),
	(117, 11, 'WORKS_BOX_ID', 7, 'Works box', 'hidden', NULL, 32, 'Y', 'Y'),
	(121, 12, 'FILE_PATH', 1, 'Attached files', 'hidden', NULL, 500, 'Y', 'Y'),
	(211, 21, 'REQ_TTL', 1, 'Title', 'text', NULL, 200, 'N', 'N'),
	(212, 21, 'REQ_CONTS', 2, 'Contents', 'textarea', NULL, 4000, 'Y', 'N'),
	(213, 21, 'APPR_USER_IDS', 3, 'Agreement users', 'checkbox', 'CLASS:com.ixdevia.mm.server.workflow.app.AgreeUserListByDevProcessGetApp', 1000, 'Y', 'N'),
	(215, 21, 'REQ_FILE_NM', 5, 'Request file', 'file', NULL, 500, 'Y', 'N'),
	(216, 21, 'DAT_STRC_ID', 6, 'Data structure', 'hidden', NULL, 32, 'Y', 'Y'),
	(217, 21, 'WORKS_BOX_ID', 7, 'Works box', 'hidden', NULL, 32, 'Y', 'Y'),
	(221, 22, 'FILE_PATH', 1, 'Attached files', 'hidden', NULL, 500, 'Y', 'Y'),
	(311, 31, 'REQ_TTL', 1, 'Title', 'text', NULL, 200, 'N', 'N'),
	(312, 31, 'REQ_CONTS', 2, 'Contents', 'textarea', NULL, 4000, 'Y', 'N'),
	(313, 31, 'APPR_USER_IDS', 3, 'Agreement users', 'checkbox', 'CLASS:com.ixdevia.mm.server.workflow.app.AgreeUserListByCMGetApp', 1000, 'Y', 'N'),
	(315, 31, 'REQ_FILE_NM', 5, 'Request file', 'file', NULL, 500, 'Y', 'N'),
	(316, 31, 'DAT_STRC_ID', 6, 'Data structure', 'hidden', NULL, 32, 'Y', 'Y'),
	(321, 32, 'FILE_PATH', 1, 'Attached files', 'hidden', NULL, 500, 'Y', 'Y'),
	(331, 33, 'PJT_CODE', 1, 'Projects', 'checkbox', 'CLASS:com.ixdevia.mm.server.workflow.app.PmsListByProcessGetApp', 50, 'Y', 'N'),
	(911, 91, 'REQ_TTL', 1, 'Title', 'text', NULL, 200, 'N', 'N'),
	(912, 91, 'REQ_CONTS', 2, 'Contents', 'textarea', NULL, 4000, 'Y', 'N'),
	(916, 91, 'DAT_STRC_ID', 6, 'Data structure', 'hidden', NULL, 32, 'Y', 'Y'),
	(915, 91, 'REQ_FILE_NM', 5, 'Request file', 'file', NULL, 500, 'Y', 'N'),
	(917, 91, 'WORKS_BOX_ID', 7, 'Works box', 'hidden', NULL, 32, 'Y', 'Y'),
	(921, 92, 'FILE_PATH', 1, 'Attached files', 'hidden', NULL, 500, 'Y', 'Y');
