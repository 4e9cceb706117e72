-- Schema of the ERP platform's embedded database (H2). It runs on each new connection
-- (INIT in erp-context.xml): tables are created when missing, MERGE keeps the shipped rows.
-- One block per table.

-- Entities of the entity context (EntityEnvironment) and the secure entities (IS_SECURE)
CREATE TABLE IF NOT EXISTS SYS_ENTITY (
    ID                VARCHAR(50)  NOT NULL PRIMARY KEY,
    CODE              VARCHAR(50)  NOT NULL,
    NAME              VARCHAR(100) NOT NULL,
    CONFIG_ID         VARCHAR(50),
    CLASS_NAME        VARCHAR(255),
    IS_SECURE         CHAR(1)      DEFAULT 'N' NOT NULL,
    IS_MASTER         CHAR(1)      DEFAULT 'Y' NOT NULL,
    IS_SUPPORT_CACHE  CHAR(1)      DEFAULT 'N' NOT NULL,
    IS_CACHE          CHAR(1)      DEFAULT 'N' NOT NULL,
    CACHE_EXPIRE_TIME INT          DEFAULT 0   NOT NULL
);
MERGE INTO SYS_ENTITY (ID, CODE, NAME, CONFIG_ID, CLASS_NAME, IS_SECURE, IS_MASTER, IS_SUPPORT_CACHE, IS_CACHE, CACHE_EXPIRE_TIME) KEY (ID) VALUES
    ('TASK', 'Task', 'Task', 'TASK', 'org.solnezo.bsolution.project.common.beans.Task', 'Y', 'Y', 'N', 'N', 0),
    ('SYSTEM_INFO', 'SystemInfo', 'System info', 'SYSTEM_INFO', 'org.solnezo.bsolution.base.common.beans.SystemInfo', 'Y', 'Y', 'N', 'N', 0),
    ('SYSTEM_PREFERENCE', 'SystemPreference', 'System preference', 'SYSTEM_PREFERENCE', 'org.solnezo.bsolution.base.common.beans.SystemPreference', 'Y', 'Y', 'Y', 'Y', 600);
