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
