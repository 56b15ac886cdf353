/*
 * Answers user and permission lookups by running fixed queries on the usr pool through the private
 * query helper. That helper opens and releases a DBManipulation1 for each call and wraps any
 * failure in EJBException. Each public method then reshapes the raw rows of strings: it flattens
 * them into one list, keeps only the first row, or keeps only the first column.
 */
package enterepknl;

import common.db.DBManipulation1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 * 用户与权限: 在用的用户, 用户的职员信息, 模块权限, 权限组成员
 */
public class UsrPrmSesEJBBean {
    public UsrPrmSesEJBBean() {
    }

    public UsrPrmSesEJBBean(String tenantID) {
    }

    /**
     * 在用的用户, 每个用户四项: 用户号, 用户名, 职员编码, 职员名称
     */
    public Collection getUsrLstActive(String tenantID) {
        ArrayList result = new ArrayList();
        for (Iterator it = query("select u.c_usrid, isnull(u.c_usrnam,''), isnull(u.c_stfnum,''), isnull(s.c_stfnam,'')"
                + " from DBA.tse_usr as u left outer join DBA.ta_stfcod as s on s.c_stfnum = u.c_stfnum"
                + " where u.c_active = ? order by u.c_usrid", 4, "Y").iterator(); it.hasNext();) {
            // Rows are flattened, so each user adds four entries in a row: with two users the list
            // holds 8, and the second user's id is at index 4.
            result.addAll((ArrayList) it.next());
        }
        return result;
    }

    /**
     * 用户在模块中的权限: [模块代码, 浏览, 新增, 修改, 删除, 范围]; 范围为 "F" 时只能看自己(及所辖车间)的单据.
     * 用户在该模块没有权限记录时返回空 Vector
     */
    public Vector getModprm(String usrid, String modcod, String tenantID) {
        ArrayList rows = query("select c_modcod, c_brwprm, c_addprm, c_updprm, c_delprm, c_rngprm"
                + " from DBA.tse_usrmodprm where c_usrid = ? and c_modcod = ?", 6, usrid, modcod);
        // Only the first row is used, and its six values are copied into a Vector in the select's
        // column order.
        return rows.isEmpty() ? new Vector() : new Vector((ArrayList) rows.get(0));
    }

    /**
     * 用户的 [职员名称, 职员编码]; 用户不存在时为空
     */
    public Collection getUsrNamStf(String tenantID, String usrid) {
        ArrayList rows = query("select s.c_stfnam, u.c_stfnum from DBA.tse_usr as u"
                + " left outer join DBA.ta_stfcod as s on s.c_stfnum = u.c_stfnum where u.c_usrid = ?", 2, usrid);
        // The row list itself is returned; the staff name has no isnull here, so it is null when
        // no staff record matches.
        return rows.isEmpty() ? new ArrayList() : (ArrayList) rows.get(0);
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
