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

-- Ids of the periods that DefaultPeriodCreator creates
CREATE SEQUENCE IF NOT EXISTS SYS_PERIOD_SEQ;

-- Roles of the permissions; role 1 gets the default permissions (SystemInfoServiceImpl)
CREATE TABLE IF NOT EXISTS SYS_ROLE (
    ID   INT         NOT NULL PRIMARY KEY,
    NAME VARCHAR(50) NOT NULL
);
MERGE INTO SYS_ROLE (ID, NAME) KEY (ID) VALUES (1, 'Administrator');

-- Secure objects: the secure entities, the configured actions and reports
CREATE TABLE IF NOT EXISTS SYS_SECURE_OBJECT (
    ID          INT         NOT NULL PRIMARY KEY,
    OBJECT_ID   CHAR(50)    NOT NULL,
    CODE        VARCHAR(50),
    NAME        VARCHAR(50),
    OBJECT_TYPE VARCHAR(10) NOT NULL
);

-- Permissions of the roles on the secure objects
CREATE TABLE IF NOT EXISTS SYS_PERMISSION (
    ID               INT     NOT NULL PRIMARY KEY,
    SECURE_OBJECT_ID INT     NOT NULL REFERENCES SYS_SECURE_OBJECT (ID),
    ROLE_ID          INT     NOT NULL REFERENCES SYS_ROLE (ID),
    IS_READ          CHAR(1) DEFAULT 'N' NOT NULL,
    IS_WRITE         CHAR(1) DEFAULT 'N' NOT NULL,
    IS_EXEC          CHAR(1) DEFAULT 'N' NOT NULL
);

-- Contacts (persons)
CREATE TABLE IF NOT EXISTS CONTACT (
    ID          INT NOT NULL PRIMARY KEY,
    FIRST_NAME  VARCHAR(50),
    LAST_NAME   VARCHAR(50),
    MIDDLE_NAME VARCHAR(50),
    NAME        VARCHAR(255)
);

-- Businessable objects (persons, organizations) with the name kept from V_BUSINESSABLE
CREATE TABLE IF NOT EXISTS BUSINESSABLE (
    ID   INT NOT NULL PRIMARY KEY,
    NAME VARCHAR(255)
);

-- The current names of the businessable objects
CREATE VIEW IF NOT EXISTS V_BUSINESSABLE AS
    SELECT B.ID, C.NAME FROM BUSINESSABLE B INNER JOIN CONTACT C ON C.ID = B.ID;

-- SystemInfo (row 1)
CREATE TABLE IF NOT EXISTS SYSTEM_INFO (
    ID INT NOT NULL PRIMARY KEY
);
MERGE INTO SYSTEM_INFO (ID) KEY (ID) VALUES (1);

-- SystemPreference (row 1)
CREATE TABLE IF NOT EXISTS SYSTEM_PREFERENCE (
    ID INT NOT NULL PRIMARY KEY
);
MERGE INTO SYSTEM_PREFERENCE (ID) KEY (ID) VALUES (1);

-- System variables (Variable)
CREATE TABLE IF NOT EXISTS VARIABLE (
    ID            INT          NOT NULL PRIMARY KEY,
    NAME          VARCHAR(100) NOT NULL,
    STRING_VALUE  VARCHAR(255),
    INTEGER_VALUE INT
);

-- Transfer sources (TransferSource)
CREATE TABLE IF NOT EXISTS TRANSFER_SOURCE (
    ID   INT          NOT NULL PRIMARY KEY,
    NAME VARCHAR(100) NOT NULL
);

-- Documents
CREATE TABLE IF NOT EXISTS DOCUMENT (
    ID            INT         NOT NULL PRIMARY KEY,
    DOCUMENT_NO   VARCHAR(50),
    DOCUMENT_DATE DATE        NOT NULL
);

-- Documents with their year and month
CREATE VIEW IF NOT EXISTS V_DOCUMENT AS
    SELECT ID, DOCUMENT_NO, DOCUMENT_DATE, YEAR(DOCUMENT_DATE) AS DOCUMENT_YEAR, MONTH(DOCUMENT_DATE) AS DOCUMENT_MONTH FROM DOCUMENT;

-- Finance documents (FinanceDocument): a document's amounts
CREATE TABLE IF NOT EXISTS FINANCE_DOCUMENT (
    ID             INT NOT NULL PRIMARY KEY,
    TOTAL_WITH_TAX DECIMAL(15, 2)
);

-- Payment orders out, with the payment's purpose and the partner's bank account
CREATE TABLE IF NOT EXISTS PAYMENT_OUTCOME (
    ID                      INT NOT NULL PRIMARY KEY,
    PAYMENT_MISSING         VARCHAR(255),
    PARTNER_BANK_ACCOUNT_ID INT
);

-- Cash orders out, with the payment's purpose
CREATE TABLE IF NOT EXISTS CASH_OUTCOME (
    ID              INT NOT NULL PRIMARY KEY,
    PAYMENT_MISSING VARCHAR(255)
);

-- Payment orders in
CREATE TABLE IF NOT EXISTS PAYMENT_INCOME (
    ID INT NOT NULL PRIMARY KEY
);

-- Cash orders in
CREATE TABLE IF NOT EXISTS CASH_INCOME (
    ID INT NOT NULL PRIMARY KEY
);
