create schema if not exists DBA;
set schema DBA;

-- 车间
create table if not exists DBA.tba_plantcod (
  c_plantcod varchar(20) primary key,
  c_plantnam varchar(60),
  c_plantdir varchar(30),
  c_phn varchar(30),
  c_mrk varchar(1),
  c_remark varchar(200),
  c_loc varchar(100)
);

-- 待检验
create table if not exists DBA.tbs_waitforverify (
  c_verifynum varchar(30) primary key,
  c_operatdate timestamp,
  c_operatorcod varchar(20),
  c_manufactureordnum varchar(30),
  c_plantcod varchar(20),
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_qty numeric(18,2) default 0 not null,
  c_measureupqty numeric(18,2) default 0 not null,
  c_measureuprate numeric(18,4),
  c_provedate timestamp,
  c_proveman varchar(30),
  c_remark varchar(200),
  c_status varchar(2)
);

-- 待包装
create table if not exists DBA.tbs_waitforpacking (
  c_packingnum varchar(30) primary key,
  c_verifynum varchar(30),
  c_operatdate timestamp,
  c_operatorcod varchar(20),
  c_manufactureordnum varchar(30),
  c_plantcod varchar(20),
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_qty numeric(18,2),
  c_packingman varchar(30),
  c_packingdate timestamp,
  c_remark varchar(200),
  c_status varchar(2)
);

-- 职员
create table if not exists DBA.ta_stfcod (
  c_stfnum varchar(20) primary key,
  c_stfnam varchar(40)
);

-- 仓库
create table if not exists DBA.tba_wahset (
  c_wahnum varchar(20) primary key,
  c_wahnam varchar(60)
);

-- 月生产计划 单头
create table if not exists DBA.tbs_manufactureplanh (
  c_manufactureplannum varchar(30) primary key,
  c_operatdate timestamp,
  c_operator varchar(20),
  c_remark varchar(255),
  c_status varchar(2),
  c_plantcod varchar(20),
  c_plantnam varchar(60),
  c_ex5 varchar(2)
);

-- 月生产计划 明细
create table if not exists DBA.tbs_manufacturepland (
  c_manufactureplannum varchar(30),
  c_seqno int,
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_constbdate timestamp,
  c_constedate timestamp,
  c_stockqty numeric(18,4) default 0,
  c_qty numeric(18,4) default 0,
  c_planqty numeric(18,4) default 0,
  c_remark varchar(255)
);

-- 备货计划 单头
create table if not exists DBA.tbs_stockplanh (
  c_stockplannum varchar(30) primary key,
  c_operatdate timestamp,
  c_operatorcod varchar(20),
  c_plantype varchar(20),
  c_wahnum varchar(20),
  c_needdate timestamp,
  c_remark varchar(255),
  c_status varchar(2)
);

-- 备货计划 明细 (日期和数量在空白时写入 '')
create table if not exists DBA.tbs_stockpland (
  c_stockplannum varchar(30),
  c_seqno int,
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_qty numeric(18,4) default 0,
  c_remark varchar(255),
  c_constdate varchar(23),
  c_constedate varchar(23),
  c_stockqty varchar(20),
  c_manuqty varchar(20)
);
