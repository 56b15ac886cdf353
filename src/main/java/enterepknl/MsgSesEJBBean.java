/*
 * Writes one message row per msgSnd call through a DBManipulation1 on the usr pool, and the
 * database stamps the send time with current_timestamp.
 */
package enterepknl;

import common.db.DBManipulation1;

import javax.ejb.EJBException;

/**
 * 内部消息
 */
public class MsgSesEJBBean {
    public MsgSesEJBBean() {
    }

    /**
     * 发送一条内部消息给用户 rcvusr
     */
    public boolean msgSnd(String tenantID, String msgtyp, String sndtyp, String sndusr, String rcvusr, String msgtxt,
                          String ex1, String ex2, String ex3, String msgcls) {
        DBManipulation1 db = null;
        try {
            db = new DBManipulation1("usr");
            // The nine arguments bind in column order; if this thread has a transaction open on
            // usr, the insert joins it and lasts only if that transaction commits.
            return db.execUpdate("insert into DBA.tse_msg (c_msgtyp, c_sndtyp, c_sndusr, c_rcvusr, c_msgtxt, c_ex1, c_ex2,"
                    + " c_ex3, c_msgcls, c_snddate) values (?, ?, ?, ?, ?, ?, ?, ?, ?, current_timestamp)",
                    msgtyp, sndtyp, sndusr, rcvusr, msgtxt, ex1, ex2, ex3, msgcls);
        } catch (Exception e) {
            throw new EJBException(e.getMessage());
        } finally {
            try {
                if (db != null) {
                    db.disConnect();
                }
            } catch (Exception e) {
                // A failure to release the connection is only printed, so the method's result or
                // exception stays as it was.
                System.out.println("MsgSesEJBBean: 关闭数据库失败" + e.getMessage());
            }
        }
    }
}
