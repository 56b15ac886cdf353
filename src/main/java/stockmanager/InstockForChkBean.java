/*
 * Sets c_status on one 入库检验单 header row in DBA.tbs_stockinverifyh, opening a "usr" connection for
 * each call and always closing it in finally.
 */
package stockmanager;

import common.db.DBManipulation1;

import javax.ejb.EJBException;

/**
 * 入库检验
 */
public class InstockForChkBean {
    public InstockForChkBean() {
    }

    /**
     * 设置入库检验单的状态
     */
    public boolean setInstockForChkStatus(String stockinverifynum, String status) {
        DBManipulation1 db = null;
        try {
            db = new DBManipulation1("usr");
            // Returns what execUpdate reports. Any exception becomes an EJBException carrying only
            // its message. A failure while closing is only printed, so it never hides the result.
            return db.execUpdate("update DBA.tbs_stockinverifyh set c_status = ? where c_stockinverifynum = ?",
                    status, stockinverifynum);
        } catch (Exception e) {
            throw new EJBException(e.getMessage());
        } finally {
            try {
                if (db != null) {
                    db.disConnect();
                }
            } catch (Exception e) {
                System.out.println("InstockForChkBean: 关闭数据库失败" + e.getMessage());
            }
        }
    }
}
