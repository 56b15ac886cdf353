package enterepknl;

import common.db.DBManipulation1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 * 用户与权限: 权限组成员
 */
public class UsrPrmSesEJBBean {
    public UsrPrmSesEJBBean() {
    }

    /**
     * 权限组的下级明细: dtltyp 为 'U' 时是组内用户号, 为 'G' 时是下级权限组
     */
    public Object getSubPrmGrpOrUsrDtl(String tenantID, String prmgrp, Character dtltyp) {
        Vector result = new Vector();
        for (Iterator it = query("select c_dtlcod from DBA.tse_prmgrpdtl where c_prmgrp = ? and c_dtltyp = ?"
                + " order by c_dtlcod", 1, prmgrp, String.valueOf(dtltyp)).iterator(); it.hasNext();) {
            result.add(((ArrayList) it.next()).get(0));
        }
        return result;
    }

    private ArrayList query(String sql, int n, Object... params) {
        DBManipulation1 db = null;
        try {
            db = new DBManipulation1("usr");
            return db.execSQL(sql, n, params);
        } catch (Exception e) {
            throw new EJBException(e.getMessage());
        } finally {
            try {
                if (db != null) {
                    db.disConnect();
                }
            } catch (Exception e) {
                System.out.println("UsrPrmSesEJBBean: 关闭数据库失败" + e.getMessage());
            }
        }
    }
}
