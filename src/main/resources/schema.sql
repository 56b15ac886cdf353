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
  c_stfnam varchar(40),
  c_dptnum varchar(20)
);

-- 仓库
create table if not exists DBA.tba_wahset (
  c_wahnum varchar(20) primary key,
  c_wahnam varchar(60),
  c_dir varchar(40)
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
  c_seqno varchar(10),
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

-- 权限组明细 (c_dtltyp: U 用户, G 下级权限组)
create table if not exists DBA.tse_prmgrpdtl (
  c_prmgrp varchar(30),
  c_dtltyp varchar(1),
  c_dtlcod varchar(30),
  primary key (c_prmgrp, c_dtltyp, c_dtlcod)
);

-- 供应商
create table if not exists DBA.tba_splcod (
  c_splnum varchar(20) primary key,
  c_splnam varchar(100)
);

-- 货物
create table if not exists DBA.tba_goocod (
  c_goonum varchar(30) primary key,
  c_refpurpri numeric(18,4),
  c_goonam varchar(100),
  c_ex3 varchar(100),
  c_ex4 varchar(20),
  c_wahnum varchar(20),
  c_wahnam varchar(60),
  c_splnam varchar(100)
);

-- 供应商货物
create table if not exists DBA.tba_splgoocod (
  c_splcod varchar(20),
  c_splnam varchar(100),
  c_goonum varchar(30),
  c_price numeric(18,4),
  c_busefullife timestamp,
  primary key (c_splcod, c_goonum)
);

-- 库存 (每个仓库和货物一行)
create table if not exists DBA.tbs_stock (
  c_wahnum varchar(20),
  c_goonum varchar(30),
  c_qty numeric(18,4) default 0,
  c_price numeric(18,4) default 0,
  c_amt numeric(18,4) default 0,
  primary key (c_wahnum, c_goonum)
);

-- 入库通知 单头
create table if not exists DBA.tbs_stockindepoth (
  c_stockindnum varchar(30) primary key,
  c_operatdate timestamp,
  c_status varchar(2),
  c_splnum varchar(20),
  c_wahnum varchar(20),
  c_stockordnum varchar(30)
);

-- 入库通知 明细
create table if not exists DBA.tbs_stockindepotd (
  c_stockindnum varchar(30),
  c_seqno int,
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_remark varchar(255),
  c_qty numeric(18,4) default 0,
  c_price numeric(18,4) default 0,
  c_amt numeric(18,4) default 0
);

-- 备货调价 单头
create table if not exists DBA.tbs_stockregulatepriceh (
  c_regulatepricenum varchar(30) primary key,
  c_operatdate timestamp,
  c_operatorcod varchar(20),
  c_bdate timestamp,
  c_edate timestamp,
  c_splnum varchar(20),
  c_remark varchar(255),
  c_status varchar(1),
  c_wahnum varchar(20),
  c_inwahnum varchar(20),
  c_cannioutdnum varchar(30)
);

-- 备货调价 明细
create table if not exists DBA.tbs_stockregulatepriced (
  c_regulatepricenum varchar(30),
  c_seqno int,
  c_orseqno varchar(10),
  c_stockindnum varchar(30),
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_forestallprice numeric(18,4),
  c_price numeric(18,4),
  c_remark varchar(255)
);

-- 进价调整 单头
create table if not exists DBA.tbs_stockregulateinpriceh (
  c_regulateinpricenum varchar(30) primary key,
  c_operatdate timestamp,
  c_operatorcod varchar(20),
  c_vdate timestamp,
  c_splnum varchar(20),
  c_remark varchar(255),
  c_status varchar(1)
);

-- 进价调整 明细
create table if not exists DBA.tbs_stockregulateinpriced (
  c_regulateinpricenum varchar(30),
  c_seqno varchar(10),
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_forestallprice numeric(18,4),
  c_price numeric(18,4),
  c_remark varchar(255)
);

-- 用户 (c_stfnum: 对应的职员, c_active: Y 在用)
create table if not exists DBA.tse_usr (
  c_usrid varchar(30) primary key,
  c_usrnam varchar(40),
  c_stfnum varchar(20),
  c_active varchar(1) default 'Y'
);

-- 用户模块权限 (c_rngprm: F 只看自己及所辖车间的单据, T 全部)
create table if not exists DBA.tse_usrmodprm (
  c_usrid varchar(30),
  c_modcod varchar(30),
  c_brwprm varchar(1),
  c_addprm varchar(1),
  c_updprm varchar(1),
  c_delprm varchar(1),
  c_rngprm varchar(1),
  primary key (c_usrid, c_modcod)
);

-- 生产计划 单头
create table if not exists DBA.tbs_manufactureordh (
  c_manufactureordnum varchar(30) primary key,
  c_orddate timestamp,
  c_manufactureplannum varchar(30),
  c_operator varchar(20),
  c_remark varchar(255),
  c_status varchar(2),
  c_ex1 varchar(20),
  c_ex2 timestamp,
  c_iomark varchar(2),
  c_billtype varchar(2)
);

-- 生产计划 明细 (数量在查询中与 '' 并列返回, 日期在空白时写入 '')
create table if not exists DBA.tbs_manufactureordd (
  c_manufactureordnum varchar(30),
  c_seqno varchar(10),
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_slplanqty varchar(20),
  c_stockqty varchar(20),
  c_qty varchar(20),
  c_stockinqty varchar(20),
  c_price numeric(18,4),
  c_remark varchar(255),
  c_constdate varchar(30),
  c_constdateb varchar(30)
);

-- 领料申请 单头
create table if not exists DBA.tbs_drawapplyh (
  c_drawapplynum varchar(30) primary key,
  c_operatdate timestamp,
  c_manufactureordnum varchar(30),
  c_operatorcod varchar(20),
  c_wahnum varchar(20),
  c_status varchar(2),
  c_remark varchar(255),
  c_plantcod varchar(20),
  c_drawtype varchar(2)
);

-- 领料申请 明细
create table if not exists DBA.tbs_drawapplyd (
  c_drawapplynum varchar(30),
  c_seqno int,
  c_goonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_needqty numeric(18,4) default 0,
  c_stockqty numeric(18,4) default 0,
  c_qty numeric(18,4) default 0,
  c_disqty numeric(18,4) default 0,
  c_drawqty numeric(18,4) default 0,
  c_remark varchar(255),
  c_wahnum varchar(20),
  c_wahnam varchar(60),
  primary key (c_drawapplynum, c_seqno)
);

-- 领料出库 单头 (c_drawapplynum: 领料申请单号或生产计划单号)
create table if not exists DBA.tbs_drawoutdepoth (
  c_drawoutindnum varchar(30) primary key,
  c_drawapplynum varchar(30),
  c_status int
);

-- 领料出库 明细
create table if not exists DBA.tbs_drawoutdepotd (
  c_drawoutindnum varchar(30),
  c_goonum varchar(30),
  c_qty numeric(18,4) default 0
);

-- 生产单的材料构成
create table if not exists DBA.tbs_machorderd_songoo (
  c_machordernum varchar(30),
  c_songoonum varchar(30),
  c_qty numeric(18,4) default 0
);

-- 生产计划单的材料: 每种材料一行 (销售生产 S 或空: 材料构成; 资产生产 R: 生产计划明细)
create alias if not exists DBA.entsp_getMatmarsetByProPlanForStockPlan as $$
java.sql.ResultSet matmar(java.sql.Connection conn, String manufactureordnum, String billtype) throws java.sql.SQLException {
    String sql;
    if ("R".equals(billtype)) {
        sql = "select '' as rs_fagoonum, m.c_goonum as rs_goonum, max(m.c_goonam) as rs_goonam, max(m.c_standard) as rs_standard,"
            + " max(m.c_unit) as rs_unit, (select sum(s.c_qty) from DBA.tbs_stock as s where s.c_goonum = m.c_goonum) as rs_stockqty,"
            + " sum(cast(m.c_qty as numeric(18,4))) as rs_needqty, max(m.c_price) as rs_price,"
            + " max(g.c_wahnum) as rs_wahnum, max(g.c_wahnam) as rs_wahnam"
            + " from DBA.tbs_manufactureordd as m left outer join DBA.tba_goocod as g on g.c_goonum = m.c_goonum"
            + " where m.c_manufactureordnum = ? group by m.c_goonum";
    } else {
        sql = "select '' as rs_fagoonum, ms.c_songoonum as rs_goonum, max(g.c_goonam) as rs_goonam, max(g.c_ex3) as rs_standard,"
            + " max(g.c_ex4) as rs_unit, (select sum(s.c_qty) from DBA.tbs_stock as s where s.c_goonum = ms.c_songoonum) as rs_stockqty,"
            + " sum(ms.c_qty) as rs_needqty, max(g.c_refpurpri) as rs_price,"
            + " max(g.c_wahnum) as rs_wahnum, max(g.c_wahnam) as rs_wahnam"
            + " from DBA.tbs_machorderd_songoo as ms join DBA.tba_goocod as g on g.c_goonum = ms.c_songoonum"
            + " where ms.c_machordernum = ? group by ms.c_songoonum";
    }
    java.sql.PreparedStatement ps = conn.prepareStatement(sql);
    ps.setString(1, manufactureordnum);
    return ps.executeQuery();
}
$$;

-- 内部消息
create table if not exists DBA.tse_msg (
  c_msgid int generated by default as identity primary key,
  c_msgtyp varchar(2),
  c_sndtyp varchar(2),
  c_sndusr varchar(30),
  c_rcvusr varchar(30),
  c_msgtxt varchar(500),
  c_ex1 varchar(100),
  c_ex2 varchar(100),
  c_ex3 varchar(100),
  c_msgcls varchar(30),
  c_snddate timestamp
);

-- 单据审批流程
create table if not exists DBA.tbt_tradeflowreg (
  c_flowcode varchar(30) primary key,
  c_flownam varchar(60),
  c_appurl varchar(255)
);

-- 审批环节 (c_appterm: '' 无条件, 'null' 跳过, 否则为条件 SQL; c_appman: 审批人用户号, 逗号分隔)
create table if not exists DBA.tbt_tradeflowtache (
  c_flowcode varchar(30),
  c_tacheseqno int,
  c_tachename varchar(50),
  c_appterm varchar(1000),
  c_appman varchar(255),
  primary key (c_flowcode, c_tacheseqno)
);

-- 单据待审批环节
create table if not exists DBA.tbt_tradeflowmove (
  c_flowcode varchar(30),
  c_billno varchar(30),
  c_tacheseqno int,
  c_dptcod varchar(20),
  c_tachename varchar(50),
  c_pendingappman varchar(255),
  c_movemsg varchar(255),
  c_appstatus varchar(2),
  c_referman varchar(20),
  c_referdate date
);

-- 采购通知单 单头
create table if not exists DBA.tbs_stockorderh (
  c_stockordernum varchar(30) primary key,
  c_contractnum varchar(30),
  c_splnum varchar(20),
  c_orddate timestamp,
  c_operator varchar(20),
  c_stockman varchar(20),
  c_constadd varchar(100),
  c_constdate timestamp,
  c_goodstype varchar(20),
  c_remark varchar(255),
  c_ex1 varchar(20),
  c_ex2 varchar(20),
  c_ex3 varchar(255),
  c_status varchar(2),
  c_amt numeric(18,4)
);

-- 采购通知单 明细
create table if not exists DBA.tbs_stockorderd (
  c_stockordernum varchar(30),
  c_seqno varchar(10),
  c_goonum varchar(30),
  c_splgoonum varchar(30),
  c_goonam varchar(100),
  c_standard varchar(100),
  c_unit varchar(20),
  c_price numeric(18,4),
  c_qty numeric(18,4),
  c_amt numeric(18,4),
  c_remark varchar(255),
  c_stockinqty numeric(18,4),
  c_constdate timestamp,
  c_constedate timestamp
);

-- 入库检验 单头
create table if not exists DBA.tbs_stockinverifyh (
  c_stockinverifynum varchar(30) primary key,
  c_ordernum varchar(30),
  c_stockintype varchar(2),
  c_status varchar(2)
);

-- 入库检验 明细
create table if not exists DBA.tbs_stockinverifyd (
  c_stockinverifynum varchar(30),
  c_goonum varchar(30),
  c_qty numeric(18,4)
);
