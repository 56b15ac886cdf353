/*
 * Reads and writes workshop rows in the DBA.tba_plantcod table, moving data between WorkshopBean
 * objects and SQL text built by string concatenation. Each public method opens its own
 * DBManipulation1 on "usr", runs one statement and calls disConnect in a finally block, so no
 * connection state is shared between calls. Input fields are null-defaulted, trimmed and passed
 * through Utils.pasteStr before being placed inside quotes. Values read back are null-defaulted
 * and trimmed, and getOneWorkshop also passes them through Utils.ProcQuotForPage. Any exception
 * inside a method is logged with the SQL built so far and rethrown as EJBException.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 *工作车间
 */
public class WorkShopSetBean {
	/**
	 * Shared by every method's catch block to record the failing method name and its SQL text.
	 */
	static Logger log = new Logger();
	//车间表字段
	private static final String[] PLANTCOD_COLUMNS = {
	        "c_plantcod", "c_plantnam", "c_plantdir", "c_phn", "c_mrk", "c_remark", "c_loc"};

	/**
	 * Case-insensitive membership test against PLANTCOD_COLUMNS, e.g. "C_PLANTNAM" returns true
	 * and "c_other" returns false; chkWorkshopInfo relies on it because it puts the column name
	 * into SQL without quotes.
	 */
	private static boolean isPlantcodColumn(String column) {
	    for (int i = 0; i < PLANTCOD_COLUMNS.length; i++) {
	        if (PLANTCOD_COLUMNS[i].equalsIgnoreCase(column)) {
	            return true;
	        }
	    }
	    return false;
	}
    public void replaceWithRealBusinessMethod() throws EJBException {
    }
    /**
     * 增加一车间信息
     * @param worksp
     * @return
     */
    public boolean addOneWorkshop(WorkshopBean worksp) {
        //数据操作类对象
        DBManipulation1 dbManipulation = null;
        //sql语句
        String strSql = "";
        //车间代码
        String plantcod = "";
        //车间名称
        String plantnam = "";
        //责任人名称
        String plantdir = "";
        //联系电话
        String phn = "";
        //有效标志
        String mrk = "";
        //备注信息
        String remark = "";
        //车间坐标
        String loc = "";
        //返回结果
        boolean addflag = false;
        try{
            // Each field goes through the same steps: null becomes an empty string, otherwise it
            // is trimmed, then Utils.pasteStr is applied before concatenation into the SQL.
            plantcod = worksp.getPlantcod() ;
            if(plantcod == null){
                plantcod = "";
            }else{
                plantcod = plantcod.trim();
            }
            plantcod = Utils.pasteStr(plantcod);
            plantnam = worksp.getPlantnam();
            if(plantnam==null){
                plantnam = "";
            }else{
                plantnam = plantnam.trim();
            }
            plantnam = Utils.pasteStr(plantnam);
            plantdir = worksp.getPlantdir();
            if(plantdir==null){
                plantdir = "";
            }else{
                plantdir = plantdir.trim();
            }
            plantdir = Utils.pasteStr(plantdir);
            phn = worksp.getPhn();
            if(phn==null){
                phn = "";
            }else{
                phn = phn.trim();
            }
            phn = Utils.pasteStr(phn);
            mrk = worksp.getMrk();
            if(mrk==null){
                mrk = "N";
            }else{
                mrk = mrk.trim();
            }
            remark = worksp.getRemark();
            if(remark==null){
                remark = "";
            }
            else{
                remark = remark.trim();
            }
            remark = Utils.pasteStr(remark);

            loc = worksp.getLoc();
            if(loc==null){
                loc = "";
            }
            else{
                loc = loc.trim();
            }
            loc = Utils.pasteStr(loc);
            dbManipulation = new DBManipulation1("usr");
            // The value list follows the column list in order; the c_mrk value is written as the
            // literal Y.
            strSql = "insert DBA.tba_plantcod (c_plantcod,c_plantnam,c_plantdir,c_phn,c_mrk,c_remark,c_loc) values ('"
                    + plantcod + "','"
                    + plantnam + "','"
                    + plantdir + "','"
                    + phn + "','"
                    + "Y','"
                    + remark + "','"
                    + loc + "')";
            // The execUpdate result is returned as-is; the finally block still disconnects after
            // this return.
            addflag = dbManipulation.execUpdate(strSql);
    	    return addflag;
        } catch (Exception ex) {
            // The logged SQL is still the empty string if the exception happened before the
            // statement was assembled.
            log.writeLog("ERROR", "", "","WorkShopSetBean", "addOneWorkshop",
                    "WorkShopSetBean--->addOneWorkshop():异常--->strSql=" + strSql);
            throw new EJBException(ex.getMessage());
	    } finally {
	    	 // Errors while closing are only printed, so they never replace the return value or
	    	 // the EJBException already on its way out.
	    	 try {
			     dbManipulation.disConnect();
	        } catch (Exception e) {
	            System.out.println("WorkShopSetBean-->addOneWorkshop():关闭数据库失败" + e.getMessage());
	        }
	    }
    }

    /**
     * 获取所有车间信息
     * @return
     */
    public Vector getAllWorkshop() {
        //数据操作类对象
        DBManipulation1 dbManipulation = null;
        //sql语句
        String strSql = "";
        //返回结果
        Vector vc = new Vector();
        //车间代码
        String plantcod = "";
        //车间名称
        String plantnam = "";
        //责任人姓名
        String plantdir = "";
        //联系电话
        String phn = "";
        //有效标志
        String mrk = "";
        //备注信息
        String remark = "";
        //车间坐标
        String loc = "";
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        WorkshopBean worksp =null;
        try{
            dbManipulation = new DBManipulation1("usr");
            // The select order fixes the row indexes read below: 0 code, 1 name, 2 responsible
            // person, 3 phone, 4 flag, 5 remark, 6 location; the 7 passed to execSQL matches that
            // column count.
            strSql = "select c_plantcod,c_plantnam,c_plantdir,c_phn,c_mrk,c_remark,c_loc"
                + " from tba_plantcod";
            al_Tmp = dbManipulation.execSQL(strSql, 7);
            // Each row is an ArrayList of column values, and each row gets its own new
            // WorkshopBean. NULL columns become empty strings and all others are trimmed.
            for(Iterator ite1 = al_Tmp.iterator(); ite1.hasNext();){
	            worksp = new WorkshopBean();
	            al_Tmp2 = (ArrayList) ite1.next();
	            if(al_Tmp2.get(0)==null){
	                plantcod = "";
	            }else{
	                plantcod = al_Tmp2.get(0).toString().trim();
	            }
	            if(al_Tmp2.get(1)==null){
	                plantnam = "";
	            }else{
	                plantnam = al_Tmp2.get(1).toString().trim();
	            }
	            if(al_Tmp2.get(2)==null){
	                plantdir = "";
	            }else{
	                plantdir = al_Tmp2.get(2).toString().trim();
	            }
	            if(al_Tmp2.get(3)==null){
	                phn = "";
	            }else{
	                phn = al_Tmp2.get(3).toString().trim();
	            }
	            if(al_Tmp2.get(4)==null){
	                mrk = "";
	            }else{
	                mrk = al_Tmp2.get(4).toString().trim();
	            }
	            if(al_Tmp2.get(5)==null){
	                remark = "";
	            }else{
	                remark = al_Tmp2.get(5).toString().trim();
	            }
	            // For location an empty value is also checked directly; it gives the same empty
	            // string as a NULL.
	            if(al_Tmp2.get(6)==null||al_Tmp2.get(6).equals("")){
	                loc = "";
	            }else{
	                loc = al_Tmp2.get(6).toString().trim();
	            }
	            worksp.setPlantcod(plantcod);
                worksp.setPlantnam(plantnam);
                worksp.setPlantdir(plantdir);
                worksp.setPhn(phn);
                worksp.setMrk(mrk);
                worksp.setRemark(remark);
                worksp.setLoc(loc);
                // Beans are added in the order execSQL returns the rows, since the query has no
                // ORDER BY.
                vc.add(worksp);
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "","WorkShopSetBean", "getAllWorkshop",
                    "WorkShopSetBean--->getAllWorkshop():异常--->strSql=" + strSql);
            throw new EJBException(ex.getMessage());
	    } finally {
	    	try {
			    dbManipulation.disConnect();
	        } catch (Exception e) {
	            System.out.println("WorkShopSetBean-->getAllWorkshop():关闭数据库失败" + e.getMessage());
	        }
	    }
	    // An empty table yields an empty Vector, never null.
	    return vc;
    }
    /**
     * 获取车间信息
     * @param plantcod
     * @return
     */
    public  WorkshopBean getOneWorkshop(String plantcod) {
        //数据操作类对象
        DBManipulation1 dbManipulation = null;
        //sql语句
        String strSql = "";
        //车间名称
        String plantnam = "";
        //责任人姓名
        String plantdir = "";
        //联系电话
        String phn = "";
        //有效标志
        String mrk = "";
        //备注信息
        String remark = "";
        //车间坐标
        String loc = "";
        ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        WorkshopBean worksp =null;
        try{
            dbManipulation = new DBManipulation1 ("usr");
            // Unlike update and delete, this where clause compares c_plantcod directly without
            // isnull. A stored NULL code is therefore never found, even when plantcod is null or
            // empty.
            strSql = "select c_plantcod,c_plantnam,c_plantdir,c_phn,c_mrk,c_remark,c_loc from tba_plantcod"
                    + " where c_plantcod = '"
                    + Utils.pasteStr(plantcod == null ? "" : plantcod) + "'";
            al_Tmp = dbManipulation.execSQL(strSql, 7);
            // This early return still runs the finally block, so the connection is closed before
            // the caller gets the null.
            if (al_Tmp.isEmpty()) {
                return worksp;  //没有该车间时返回null
            }
            // If several rows share the code, only the first one returned is used.
            al_Tmp2 = (ArrayList) al_Tmp.get(0);
            worksp = new WorkshopBean();
            // The parameter variable is reused to hold the code read from the row.
            if(al_Tmp2.get(0)==null){
                plantcod = "";
            }else{
                plantcod = al_Tmp2.get(0).toString().trim();
            }
            // Every text field is passed through Utils.ProcQuotForPage after trimming, except the
            // flag, which is only trimmed.
            plantcod = Utils.ProcQuotForPage(plantcod);
            if(al_Tmp2.get(1)==null){
                plantnam = "";
            }else{
                plantnam = al_Tmp2.get(1).toString().trim();
            }
            plantnam = Utils.ProcQuotForPage(plantnam);
            if(al_Tmp2.get(2)==null){
                plantdir = "";
            }else{
                plantdir = al_Tmp2.get(2).toString().trim();
            }
            plantdir = Utils.ProcQuotForPage(plantdir);
            if(al_Tmp2.get(3)==null){
                phn = "";
            }else{
                phn = al_Tmp2.get(3).toString().trim();
            }
            phn = Utils.ProcQuotForPage(phn);
            mrk = al_Tmp2.get(4)==null ? "" : al_Tmp2.get(4).toString().trim();
            if(al_Tmp2.get(5)==null){
                remark = "";
            }else{
                remark = al_Tmp2.get(5).toString().trim();
            }
            remark = Utils.ProcQuotForPage(remark);
            if(al_Tmp2.get(6)==null){
                loc = "";
            }else{
                loc = al_Tmp2.get(6).toString().trim();
            }
            loc = Utils.ProcQuotForPage(loc);
            worksp.setPlantcod(plantcod);
            worksp.setPlantnam(plantnam);
            worksp.setPlantdir(plantdir);
            worksp.setPhn(phn);
            worksp.setMrk(mrk);
            worksp.setRemark(remark);
            worksp.setLoc(loc);
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "","WorkShopSetBean", "getOneWorkshop",
                    "WorkShopSetBean--->getOneWorkshop():异常--->strSql=" + strSql);
            throw new EJBException(ex.getMessage());
	    } finally {
	    	try {
			    dbManipulation.disConnect();
	        } catch (Exception e) {
	            System.out.println("WorkShopSetBean-->getOneWorkshop():关闭数据库失败" + e.getMessage());
	        }
	    }
	    return worksp ;
    }
    /**
     * 修改车间信息
     * @param worksp
     * @return
     */
    public boolean updOneWorkshop(WorkshopBean worksp) {
        //数据操作类对象
        DBManipulation1 dbManipulation = null;
        //sql语句
        String strSql = "";
        //车间代码
        String plantcod = "";
        //车间名称
        String plantnam = "";
        //责任人姓名
        String plantdir = "";
        //联系电话
        String phn = "";
        //有效标志
        String mrk = "";
        //备注信息
        String remark = "";
        //车间坐标
        String loc = "";
        //返回结果
        boolean updflag = false;
        try{
            // The input is prepared exactly as in addOneWorkshop, so the values stored by an
            // update are cleaned the same way as those from an insert.
            plantcod = worksp.getPlantcod() ;
            if(plantcod == null){
                plantcod = "";
            }else{
                plantcod = plantcod.trim();
            }
            plantcod = Utils.pasteStr(plantcod);
            plantnam = worksp.getPlantnam();
            if(plantnam==null){
                plantnam = "";
            }else{
                plantnam = plantnam.trim();
            }
            plantnam = Utils.pasteStr(plantnam);
            plantdir = worksp.getPlantdir();
            if(plantdir==null){
                plantdir = "";
            }else{
                plantdir = plantdir.trim();
            }
            plantdir = Utils.pasteStr(plantdir);
            phn = worksp.getPhn();
            if(phn==null){
                phn = "";
            }else{
                phn = phn.trim();
            }
            phn = Utils.pasteStr(phn);
            // A null flag becomes "N"; pasteStr is applied to it only where it is concatenated
            // into the SQL.
            mrk = worksp.getMrk();
            if(mrk==null){
                mrk = "N";
            }else{
                mrk = mrk.trim();
            }
            remark = worksp.getRemark();
            if(remark==null){
                remark = "";
            }
            else{
                remark = remark.trim();
            }
            remark = Utils.pasteStr(remark);

            loc = worksp.getLoc();
            if(loc==null){
                loc = "";
            }
            else{
                loc = loc.trim();
            }
            loc = Utils.pasteStr(loc);
            dbManipulation = new DBManipulation1 ("usr");
            // All columns except the code are overwritten, and the code only selects the rows.
            // isnull turns a NULL code into an empty string, so an empty key also updates rows
            // whose code is NULL.
            strSql = "update DBA.tba_plantcod  set c_plantnam='"
                    + plantnam + "',c_plantdir='"
                    + plantdir + "',c_phn='"
                    + phn + "',c_mrk='"
                    + Utils.pasteStr(mrk) + "',c_remark='"
                    + remark + "',c_loc='"
                    + loc + "' where isnull(c_plantcod,'')='"
                    + plantcod + "'";
            // The execUpdate result is returned unchanged, and disConnect still runs in finally.
            updflag = dbManipulation.execUpdate(strSql);
    	    return updflag;
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "","WorkShopSetBean", "updOneWorkshop",
                    "WorkShopSetBean--->updOneWorkshop():异常--->strSql=" + strSql);
            throw new EJBException(ex.getMessage());
	    } finally {
	    	 try {
			     dbManipulation.disConnect();
	        } catch (Exception e) {
	            System.out.println("WorkShopSetBean-->updOneWorkshop():关闭数据库失败" + e.getMessage());
	        }
	    }
    }
    /**
     * 删除一车间信息
     * @param plantcod
     * @return
     */
    public boolean delWorkshop(String plantcod) {
        boolean delflag = false;
        DBManipulation1 dbManipulation = null;
        String strSql = "";
        try{
             dbManipulation = new DBManipulation1 ("usr");
             // It uses the same isnull match as the update: a null or empty plantcod deletes every
             // row whose code is NULL or empty, while "A01" deletes only rows coded A01.
             strSql = "delete DBA.tba_plantcod where isnull(c_plantcod,'')='"
                     + Utils.pasteStr(plantcod == null ? "" : plantcod) + "'";
  	         delflag = dbManipulation.execUpdate(strSql);
  	         return delflag;
        } catch (Exception ex) {
             log.writeLog("ERROR", "", "","WorkShopSetBean", "delWorkshop",
                     "WorkShopSetBean--->delWorkshop():异常--->strSql=" + strSql);
            throw new EJBException(ex.getMessage());
        } finally {
	    	 try {
			     dbManipulation.disConnect();
	        } catch (Exception e) {
	            System.out.println("WorkShopSetBean-->delWorkshop():关闭数据库失败" + e.getMessage());
	        }
	    }
    }
    /**
     * 判断车间是否存在
     * @param instr
     * @param sqlColumn
     * @return
     */
    public boolean chkWorkshopInfo(String instr,String sqlColumn){
    	boolean isExistflg=false;
        DBManipulation1 dbManipulation=null;
        ArrayList al_Tmp = new ArrayList();
        String strSql="";
        try {
            dbManipulation = new DBManipulation1("usr");
            // The column name goes into SQL unquoted, so it must be one of PLANTCOD_COLUMNS.
            // Otherwise the IllegalArgumentException is caught below and rethrown as EJBException,
            // and finally still closes the connection opened just above.
            if (!isPlantcodColumn(sqlColumn)) {
                throw new IllegalArgumentException("unknown column: " + sqlColumn);
            }
            // Any returned row proves a match. For example, instr "A01" with c_plantcod gives true
            // when some code equals A01, and a null instr matches rows whose value is NULL or
            // empty.
            strSql = "select 1 from DBA.tba_plantcod where isnull(" + sqlColumn + ",'')='"
                    + Utils.pasteStr(instr == null ? "" : instr) + "'";
            al_Tmp = dbManipulation.execSQL(strSql,1);
            Iterator ite1 = al_Tmp.iterator();
            if(ite1.hasNext()){
            	isExistflg=true;
            }
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "","WorkShopSetBean", "chkWorkshopInfo",
                    "WorkShopSetBean--->chkWorkshopInfo():异常--->strSql=" + strSql);
            throw new EJBException(ex.getMessage());
	    } finally {
	    	 try {
			     dbManipulation.disConnect();
	        } catch (Exception e) {
	            System.out.println("WorkShopSetBean-->chkWorkshopInfo():关闭数据库失败" + e.getMessage());
	        }
	    }
	    // The flag stays false when the query returns no rows.
	    return  isExistflg;
    }
}
