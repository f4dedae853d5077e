-- Tables of the data dictionary pages, created when absent.
-- Dynamic dictionaries; each has its own table oajipin_GZL_GL<GLBID>, named in GLBBM.
CREATE TABLE IF NOT EXISTS oajipin_GZL_GLB (GLBID int IDENTITY(1,1) PRIMARY KEY, GLBMC varchar(100), GLBSM varchar(100), GLBBM varchar(100), GLBLM int);
-- Static dictionaries.
CREATE TABLE IF NOT EXISTS oajipin_SJCD_GLB (GLBID int IDENTITY(1,1) PRIMARY KEY, GLBMC varchar(100), GLBSM varchar(100), GLBBM varchar(100), GLBLM int);
-- Bars; SJLM is the parent's LMID, 0 at the top.
CREATE TABLE IF NOT EXISTS oajipin_LM (LMID int PRIMARY KEY, LMMC varchar(100), SJLM int);
-- Bar managers.
CREATE TABLE IF NOT EXISTS oajipin_LMGL (LMID int, YGID int);
-- Modules of a bar.
CREATE TABLE IF NOT EXISTS oajipin_SX (SXID int IDENTITY(1,1) PRIMARY KEY, SXMC varchar(100), SXLM int, SXSX int);
