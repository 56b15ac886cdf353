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
