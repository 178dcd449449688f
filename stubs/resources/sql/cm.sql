-- Stands in for the CM (application configuration management) repository: programs and the tables each uses (query/collector-cm.xml).
CREATE TABLE CM_PROGRAM (PGM_NAME VARCHAR(200), PGM_DESC VARCHAR(1000));
CREATE TABLE CM_PROGRAM_TABLE (PGM_NAME VARCHAR(200), TABLE_PREFIX VARCHAR(200), TABLE_NAME VARCHAR(200), SRC_MGT_YN VARCHAR(1), TRG_MGT_YN VARCHAR(1));
