/*
 * Reads a flow's approval steps from DBA.tbt_tradeflowtache and records in DBA.tbt_tradeflowmove
 * the one step a bill is waiting on. getTradeappterm returns a step's condition and the number of
 * the step after it, so a caller can walk a flow one step at a time. doAddtradeflowmove then
 * places the bill at the chosen step. Each call opens its own "usr" connection and closes it
 * through disConnect, and database errors surface as EJBException.
 */
package trade.baseinfo;

import common.db.DBManipulation1;

import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 * 单据审批流程: 流程的审批环节, 以及单据当前待审批的环节
 */
public class TradeflowregBean {
    public TradeflowregBean() {
    }

    public TradeflowregBean(String tenantID) {
    }

    /**
     * 环节的审批条件: 最后一个环节为 [条件], 否则为 [条件, 下一环节号]; 没有该环节时为 null.
     * 条件为 "" 表示无条件, "null" 表示跳过该环节, 否则为一条 SQL, 有结果时条件成立
     */
    public Vector getTradeappterm(String flowcode, String tacheseqno) {
        DBManipulation1 db = null;
        try {
            db = new DBManipulation1("usr");
            // The subquery takes the smallest step number above the current one. In a flow with
            // steps 1, 3 and 5, asking for "3" gives [condition, 5] and asking for "5" gives just
            // [condition]. A step number that is not an integer throws NumberFormatException,
            // which surfaces as EJBException.
            ArrayList rows = db.execSQL("select isnull(c_appterm,''), (select min(n.c_tacheseqno) from DBA.tbt_tradeflowtache as n"
                    + " where n.c_flowcode = t.c_flowcode and n.c_tacheseqno > t.c_tacheseqno)"
                    + " from DBA.tbt_tradeflowtache as t where t.c_flowcode = ? and t.c_tacheseqno = ?",
                    2, flowcode, Integer.valueOf(tacheseqno.trim()));
            if (rows.isEmpty()) {
                return null;
            }
            ArrayList row = (ArrayList) rows.get(0);
            Vector v = new Vector();
            v.add(row.get(0));
            if (row.get(1) != null) {
                v.add(row.get(1));
            }
            return v;
        } catch (Exception e) {
            throw new EJBException(e.getMessage());
        } finally {
            disConnect(db);
        }
    }

    /**
     * 单据进入环节 tacheseqno ("n", 或 "n*部门": 已经过该部门的审批) 待审批, 取代单据之前的待审批记录.
     * 返回 "Y"; 该环节没有审批人(或部门已审批过)时返回 "N"
     */
    public String doAddtradeflowmove(String flowcode, String billno, String tacheseqno, String stfnum) {
        // A "*" marks a step already handled for a department, so nothing is read or written.
        if (tacheseqno.indexOf('*') >= 0) {
            return "N";
        }
        DBManipulation1 db = null;
        try {
            db = new DBManipulation1("usr");
            ArrayList rows = db.execSQL("select c_tachename, c_appman from DBA.tbt_tradeflowtache"
                    + " where c_flowcode = ? and c_tacheseqno = ?", 2, flowcode, Integer.valueOf(tacheseqno.trim()));
            // When the step does not exist or its approver list is blank, the bill's existing
            // pending record is left as it was.
            if (rows.isEmpty() || ((ArrayList) rows.get(0)).get(1) == null
                    || ((ArrayList) rows.get(0)).get(1).toString().trim().equals("")) {
                return "N";
            }
            ArrayList tache = (ArrayList) rows.get(0);
            // Deleting first keeps at most one pending record per flow and bill. The new record
            // starts with approval status '0', the current date, and the approver list with its
            // spaces removed.
            db.execUpdate("delete from DBA.tbt_tradeflowmove where c_flowcode = ? and c_billno = ?", flowcode, billno);
            db.execUpdate("insert into DBA.tbt_tradeflowmove (c_flowcode, c_billno, c_tacheseqno, c_dptcod, c_tachename,"
                    + " c_pendingappman, c_movemsg, c_appstatus, c_referman, c_referdate)"
                    + " values (?, ?, ?, '', ?, ?, '', '0', ?, current_date)",
                    flowcode, billno, Integer.valueOf(tacheseqno.trim()), tache.get(0),
                    tache.get(1).toString().replace(" ", ""), stfnum);
            return "Y";
        } catch (Exception e) {
            throw new EJBException(e.getMessage());
        } finally {
            disConnect(db);
        }
    }

    /**
     * Close errors are printed and swallowed, so they never replace a result or an exception from
     * the query.
     */
    private static void disConnect(DBManipulation1 db) {
        try {
            if (db != null) {
                db.disConnect();
            }
        } catch (Exception e) {
            System.out.println("TradeflowregBean: 关闭数据库失败" + e.getMessage());
        }
    }
}
