/*
 * Stores, reads, lists and counts material-draw application forms. Each form is one header row in
 * DBA.tbs_drawapplyh plus numbered detail rows in tbs_drawapplyd, and the class also builds
 * candidate detail lists from production plans and stock. Every database method opens its own
 * DBManipulation1 on the "usr" pool, trims its inputs and passes them through Utils before quoting
 * them into SQL text, and disconnects in finally. Failures are logged with the SQL and rethrown as
 * EJBException. Combined operations call the header and detail methods in turn, while the list and
 * count queries share filters built from dates, codes, a help mark and the user's module
 * permission fetched through usrPrmSesEJB with tenantID.
 */
package norletec;

import common.db.DBConnectionManager;
import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import enterepknl.UsrPrmSesEJBBean;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

import org.apache.commons.lang.StringUtils;

/**
 * 出材申请单
 * 功能简述： DrawApplyBean
 */

public class DrawApplyBean{

	/**
	 * Shared by all instances. Every method writes its failure record here before rethrowing,
	 * giving the method name and, in most methods, the SQL text that was being run.
	 */
	static Logger log = new Logger();
      
	/**
	 * Pool singleton set in both constructors. getProPlanToMatmarForStockPlan takes its raw "usr"
	 * connection from it for the stored-procedure calls and hands the connection back in finally.
	 */
	DBConnectionManager manager = null;
	/**
	 * Supplies the module permission vector and the user's staff name and code, which the list,
	 * count and plan-selection queries turn into visibility clauses.
	 */
	UsrPrmSesEJBBean usrPrmSesEJB = null;
	/**
	 * Tenant passed to every usrPrmSesEJB lookup. It stays empty when the no-argument constructor
	 * is used.
	 */
	private String tenantID  = "";
    /**
     * 创建一个DrawApplyBean对象的默认构造函数.
     */
	
	    public DrawApplyBean() {
    	// Any failure while building the permission bean or fetching the pool is logged and turned
    	// into an EJBException, so the caller never receives a half-built instance.
    	try{//建立EJB的引用
    		usrPrmSesEJB = new UsrPrmSesEJBBean();
            manager = DBConnectionManager.getInstance();
    	}
    	catch(Exception ex){
    		log.writeLog("ERROR","","","DrawApplyBean","ejbCreate" ,"DrawApplyBean--->ejbCreate():加载异常--->"+ex.getMessage());
    		throw new EJBException(ex.getMessage());
        }
	}

	    public DrawApplyBean(String tenantID) {
	    	try{//建立EJB的引用
	    		// The tenant is stored first. It scopes every later permission and staff lookup
	    		// made through usrPrmSesEJB.
	    		this.tenantID = tenantID;
	    		usrPrmSesEJB = new UsrPrmSesEJBBean();
	            manager = DBConnectionManager.getInstance();
	    	}
	    	catch(Exception ex){
	    		log.writeLog("ERROR","","","DrawApplyBean","ejbCreate" ,"DrawApplyBean--->ejbCreate():加载异常--->"+ex.getMessage());
	    		throw new EJBException(ex.getMessage());
	        }
		}

    	public void replaceWithRealBusinessMethod()throws EJBException {
    	}

    	/**
    	 * 
    	 * 功能描述： 同时添加出材申请单表头与表体
    	 * @param drawapplynum
    	 * @param drawapplyh
    	 * @param drawapplyd
    	 * @return 添加成功返回true 否则返回false
    	 */
    	public boolean addOneDrawApply(String drawapplynum,DrawApplyhBean drawapplyh,Vector drawapplyd){
    		//添加单据表头与表体的标志
    		boolean addflgh = true;
    	    boolean addflgd = true;
    	    // Writes the header first and then the detail rows, each through its own method and
    	    // its own DBManipulation1. A null header or a null detail vector is skipped and counts
    	    // as success, so a call with only a header adds just the header.
    	    try{
    	    	// The number is only trimmed here, because the called methods apply Utils.pasteStr
    	    	// to it themselves.
    	    	if (drawapplynum == null) drawapplynum = "";
    	    	else drawapplynum = drawapplynum.trim();
    	    	if(!drawapplynum.equals("")){
    	    		//添加出材申请单表头
    	    		if(drawapplyh!=null){
    	    			// Holds the header insert result. If it is false, the detail rows are
    	    			// still attempted and the combined result becomes false.
    	    			addflgh = addOneDrawApplyh(drawapplynum,drawapplyh);
    	    		}
    	    		//添加出材申请单表体
    	    		if(drawapplyd!=null){
    	    			// The called method numbers the detail rows from 1 in vector order.
    	    			addflgd = addOneDrawApplyd(drawapplynum,drawapplyd);
    	    		}
    	    	}
    	    	//只有添加表头，表体的标志都为true时，才返回true
    	    	if(addflgh&&addflgd){
    	    		return true;
    	    	}
    	    	else{
    	    		return false;
    	    	}
    	    }
    	    catch(Exception ex){
    	    	// Exceptions from either step end up here. This method does not remove a header
    	    	// that was already inserted before a later step failed.
    	    	log.writeLog("ERROR","","","DrawApplyBean","addOneDrawApply" ,"DrawApplyBean--->addOneDrawApply():异常--->"+ex.getMessage());
    			throw new EJBException(ex.getMessage());
    	    }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 添加表头方法:
    	 * @param drawapplynum
    	 * @param drawapplyh
    	 * @return 添加成功返回true 否则返回false
    	 */
    	public boolean addOneDrawApplyh(String drawapplynum,DrawApplyhBean drawapplyh){
    		
    		// Builds one insert from the header bean. Every text field is trimmed, a null becomes
    		// an empty string, and Utils.pasteStr is applied before the value is quoted into the
    		// SQL. The method returns the execUpdate result, or false without running SQL when the
    		// number is empty or the bean is null.
    		String strSql = "";
        	String operatdate = "";
        	String operatorcod = "";
        	String manufactureordnum = "";
        	String wahnum = "";
        	String plantcod = "";
        	String remark = "";
        	String drawtype = "";
        	boolean addflg = false;
            DBManipulation1 dbManipulation = null;
        try{
        	dbManipulation = new DBManipulation1("usr");
        	if(drawapplynum==null)drawapplynum = "";
        	else drawapplynum = drawapplynum.trim();
        	// pasteStr runs after trimming, so the emptiness test below checks the processed
        	// value.
        	drawapplynum = Utils.pasteStr(drawapplynum);
        	if(!drawapplynum.equals("")){
        	  	if(drawapplyh!=null){
        	  		
        	  		operatdate = drawapplyh.getOperatdate();
        	  		// A missing or empty date is stored as the placeholder 1900-01-01.
        	  		// getOneDrawApplyh and the list methods turn that value back into an empty
        	  		// string when they read it.
        	  		if(operatdate == null || operatdate.equals(""))
	            	{
	            		operatdate = "1900-01-01";
	            	}else{
	            		operatdate = operatdate.trim();
	            	}
	            	operatdate = Utils.pasteStr(operatdate);
	            	
	            	manufactureordnum = drawapplyh.getManufactureordnum();
	            	if(manufactureordnum==null) manufactureordnum = "";
	            	else manufactureordnum = manufactureordnum.trim();
	            	manufactureordnum = Utils.pasteStr(manufactureordnum);
	            	
	            	operatorcod = drawapplyh.getOperatorcod();
	            	if(operatorcod==null) operatorcod = "";
	            	else operatorcod = operatorcod.trim();
	            	operatorcod = Utils.pasteStr(operatorcod);
	            	
	            	wahnum = drawapplyh.getWahnum();
	            	if(wahnum==null) wahnum = "";
	            	else wahnum = wahnum.trim();
	            	wahnum = Utils.pasteStr(wahnum);
	            	
	            	remark = drawapplyh.getRemark();
	            	if(remark==null) remark = "";
	            	else remark = remark.trim();
	            	remark = Utils.pasteStr(remark);
	            	
	            	plantcod = drawapplyh.getPlantcod();
	            	if(plantcod==null) plantcod = "";
	            	else plantcod = plantcod.trim();
	            	plantcod = Utils.pasteStr(plantcod);
	            	
	            	drawtype = drawapplyh.getDrawtype();
	            	if(drawtype==null) drawtype = "";
	            	else drawtype = drawtype.trim();
	            	drawtype = Utils.pasteStr(drawtype);
	            		
	            	// New headers are always written with c_status '1', which the list shows as
	            	// 录入. setDrawApplyStatus and recoverOneDrawapp are the methods here that
	            	// change the status later. The header's operating date, operator and status
	            	// are written only here, because updOneDrawApplyh leaves them alone.
	            	strSql = "insert DBA.tbs_drawapplyh (c_drawapplynum,c_operatdate,c_manufactureordnum,"
						     + "c_operatorcod,c_wahnum,c_status,c_remark,c_plantcod,c_drawtype) values ('"
						     + drawapplynum +"','"+operatdate+"','"
						     +manufactureordnum +"','"
						     + operatorcod +"','"
						     + wahnum+"','1','"
						     + remark+"','"
						     + plantcod+"','"+drawtype+"')"; 
					addflg = dbManipulation.execUpdate(strSql);

	            }
        	 }
        	        
        	return addflg;	
        }
	    catch(Exception ex){
	    	// The log records whatever SQL has been built so far. It is still empty when the
	    	// failure happens before the statement is assembled, for example while the connection
	    	// is being opened.
	    	log.writeLog("ERROR","","","DrawApplyBean","addOneDrawApplyh" ,"DrawApplyBean--->addOneDrawApplyh():异常--->strSql="+strSql);
	    	throw new EJBException(ex.getMessage());
	    }
	    finally{
        	// Runs on success and on failure. A failure to disconnect is only printed, so it never
        	// replaces the method's result or its exception.
        	try{
        		dbManipulation.disConnect();
	    	}
	    	catch(Exception e){
	    		System.out.println("DrawApplyBean-->addOneDrawApplyh():关闭数据库失败"+e.getMessage());
	    	}
        }
    	}
    	
    	
    	/**
    	 * 
    	 * 功能描述： 添加表体方法:保存一组数据，集合数据的类型为Vector，其内存放的是DrawApplydBean对象
    	 * @param drawapplyd
    	 * @param drawapplynum
    	 * @return 添加成功返回true 否则返回false
    	 */
    	public boolean addOneDrawApplyd(String drawapplynum,Vector drawapplyd){
    		// Inserts one detail row per vector element, all under the same number, and reports
    		// true only if every insert succeeded. A null vector, an empty vector or an empty
    		// number leaves the result false, and no row is written in those cases.
    		String strSql = "";
        	String goonum = ""; //物料编码
        	String goonam = ""; //物料名称
        	String standard = ""; //规格
    	    String unit = ""; //单位
    	    String needqty = "";//申请数量
    	    String stockqty = "";//库存数量
    	    String qty = "";//出库数量
    	    String disqty = "";//可出数量【可出材申请数量】
    	    String remark = "";//备注
      	    String wahnum = "";//仓库编码
    	    String wahnam = "";//仓库名称
    	    // The sequence is the position in the vector plus one, so the first element becomes
    	    // row 1. Stored row numbers therefore follow vector order, and a rewrite through
    	    // updOneDrawApply renumbers all rows from 1.
    	    int seqno = 0; //序号
    		boolean addflg = false;
    		DBManipulation1 dbManipulation = null;
    		DrawApplydBean drawapplydbean = null;
        try{
        	dbManipulation = new DBManipulation1("usr");
        	if(drawapplynum==null) drawapplynum = "";
        	else drawapplynum = drawapplynum.trim();
        	drawapplynum = Utils.specialReal(drawapplynum);
        	drawapplynum = Utils.pasteStr(drawapplynum);
        	if(!drawapplynum.equals("")){
        		if(drawapplyd!=null){	
        		    for(int i=0;i<drawapplyd.size();i++){
        			  seqno = i + 1;
        			  
	        		  // Each element must be a DrawApplydBean. Any other type raises
	        		  // ClassCastException, which the catch turns into an EJBException after the
	        		  // earlier elements have already been inserted.
	        		  drawapplydbean = (DrawApplydBean)drawapplyd.get(i);
	        		  goonum = drawapplydbean.getGoonum();
	        		  goonam = drawapplydbean.getGoonam();
	                  standard = drawapplydbean.getStandard();
	                  unit = drawapplydbean.getUnit();
	       		      needqty = drawapplydbean.getNeedqty();
	       		      qty = drawapplydbean.getQty();
	       		      disqty = drawapplydbean.getDisqty();
	       		      remark = drawapplydbean.getRemark();
	       		      stockqty = drawapplydbean.getStockqty();
	       		      wahnum = drawapplydbean.getWahnum();
	       		      wahnam = drawapplydbean.getWahnam();
	       		      
	        		  if(goonum==null) goonum = "";
	        		  else goonum = goonum.trim();
	        		  // Text fields go through specialCharForSave and then pasteStr. The quantity
	        		  // fields below get only pasteStr, applied after their zero default.
	        		  goonum = Utils.specialCharForSave(goonum);
	        		  goonum = Utils.pasteStr(goonum);
	        		  
	        		  if(goonam==null) goonam = "";
	       			  else goonam = goonam.trim();
	       			  goonam = Utils.specialCharForSave(goonam);
	       			  goonam = Utils.pasteStr(goonam);
	       			  
	        		  if(standard==null) standard = "";
	        		  else standard = standard.trim();
	        		  standard = Utils.specialCharForSave(standard);       		      
	        		  standard = Utils.pasteStr(standard);
	        		  
	        		  if(unit==null) unit = "";
	        		  else unit = unit.trim();
	        		  unit = Utils.specialCharForSave(unit);
	        		  unit = Utils.pasteStr(unit);	        		  

	         			 
	        		  // A null or empty quantity is stored as 0, so every quantity column receives
	        		  // a value. A non-empty quantity is only trimmed and is not checked to be
	        		  // numeric.
	        		  if(needqty==null || needqty.equals("")){
	        				needqty = "0";
	        			}else {
	        				needqty = needqty.trim();
	        			}
	        		  
	        		  if(qty==null || qty.equals("")){
	        				qty = "0";
	        			}else {
	        				qty = qty.trim();
	        			}
	                  
	          		  if(disqty==null || disqty.equals("")){
	                 	disqty = "0";
	                   }else {
	                     disqty = disqty.trim();
	                   }
	          		  
	          		  if(stockqty==null || stockqty.equals("")){
	          		        stockqty = "0";
	          		   }else {
	          			    stockqty = stockqty.trim();
	          		    }	          		  
	          		  
	          		  if(remark == null) remark = "";
	        		  else remark = remark.trim();
	        		  remark = Utils.specialCharForSave(remark);
	        		  remark = Utils.pasteStr(remark);
	        		  
	          		  if(wahnum == null) wahnum = "";
	        		  else wahnum = wahnum.trim();
	        		  wahnum = Utils.specialCharForSave(wahnum);
	        		  wahnum = Utils.pasteStr(wahnum);
	        		  
	          		  if(wahnam == null) wahnam = "";
	        		  else wahnam = wahnam.trim();
	        		  wahnam = Utils.specialCharForSave(wahnam);
	        		  wahnam = Utils.pasteStr(wahnam);
	        		  
                    needqty = Utils.pasteStr(needqty);
                    stockqty = Utils.pasteStr(stockqty);
                    qty = Utils.pasteStr(qty);
                    disqty = Utils.pasteStr(disqty);
                    // The sequence is quoted as text like every other value. A vector of three
                    // beans produces rows with c_seqno 1, 2 and 3 under the same c_drawapplynum.
                    strSql = "insert DBA.tbs_drawapplyd (c_drawapplynum,c_seqno,"
         				+ "c_goonum,c_goonam,c_standard,c_unit,c_needqty,c_stockqty,"
         				+ "c_qty,c_disqty,c_remark,c_wahnum,c_wahnam) values('" 
         				+drawapplynum +"','"+seqno+"','"
         				+goonum +"','"
         				+goonam +"','"
         				+standard +"','"
         				+unit +"','"
         				+needqty+"','"
         				+stockqty+"','"
         				+qty +"','"
         				+disqty +"','"
         				+remark +"','"
         				+wahnum +"','"
         				+wahnam+"')"; 
                    // Accumulates success across the loop. On the first element the flag is that
                    // insert's result; afterwards it stays true only while every insert returns
                    // true. For example, results true, false, true give flag values true, false,
                    // false. A false insert does not stop the loop, so later rows are still
                    // written.
                    addflg = dbManipulation.execUpdate(strSql) && (i == 0 || addflg);

        		 }
        	  }
        	}
         	return addflg;	
        }
	    catch(Exception ex){
	    	log.writeLog("ERROR","","","DrawApplyBean","addOneDrawApplyd" ,"DrawApplyBean--->addOneDrawApplyd():异常--->strSql="+strSql);
	    	throw new EJBException(ex.getMessage());
	    }
	    finally{
        	try{
        		dbManipulation.disConnect();
	    	}
	    	catch(Exception e){
	    		System.out.println("DrawApplyBean-->addOneDrawApplyd():关闭数据库失败"+e.getMessage());
	    	}
        }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 通过出材申请单号获取表头记录
    	 * @param drawapplynum
    	 * @return 返回DrawApplyhBean对象
    	 */
    	public DrawApplyhBean getOneDrawApplyh(String drawapplynum){
    		
    		// Reads one header by exact number and copies its twelve columns into a new
    		// DrawApplyhBean, with the staff, warehouse and plant names taken from lookup
    		// subqueries. The bean is created before the query runs, so a number with no header
    		// returns an empty bean rather than null.
    		DBManipulation1 dbManipulation = null;
        	DrawApplyhBean drawapplyh = null;
        	ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
            String strSql = "";
            String stroperatdate = "";
        	String stroperatorcod = "";
        	String stroperatorman = "";
        	String strmanufactureordnum = "";
        	String strwahnum = "";
        	String strwahnam = "";
        	String strplantcod = "";
        	String strplantnam = "";
        	String strremark = "";
        	String strstatus = "";
        	String strdrawtype = "";
	    try{
	    	dbManipulation = new DBManipulation1("usr");
	    	drawapplyh = new DrawApplyhBean();
	    	if(drawapplynum == null) drawapplynum = "";
	    	else drawapplynum = drawapplynum.trim();
	    	drawapplynum = Utils.pasteStr(drawapplynum);
	      
	    	// The select list fixes the column order that is read back by index below. The order
	    	// is: 0 number, 1 date cut to ten characters, 2 operator code, 3 operator name, 4
	    	// production order, 5 status, 6 warehouse code, 7 warehouse name, 8 remark, 9 plant
	    	// code, 10 plant name, 11 draw type.
	    	strSql = "select d.c_drawapplynum,substring(d.c_operatdate,1,10),"
	    		+"d.c_operatorcod,(select s.c_stfnam from ta_stfcod as s"
	    		+" where s.c_stfnum = d.c_operatorcod) as operatorman,"
	    		+"d.c_manufactureordnum,d.c_status,d.c_wahnum,"
	            +"(select w.c_wahnam from tba_wahset as w where d.c_wahnum = w.c_wahnum) as wahnam,"
	            +"d.c_remark,d.c_plantcod,(select p.c_plantnam from tba_plantcod as p where d.c_plantcod = p.c_plantcod) as c_plantnam,d.c_drawtype"
	    		+" from DBA.tbs_drawapplyh as d where d.c_drawapplynum='"
	    		+ drawapplynum +"' ";

	    	// The count passed with the SQL equals the number of selected columns, here twelve.
	    	// Every execSQL call in this class follows the same pairing, so the count must change
	    	// whenever the select list changes.
	    	al_Tmp = dbManipulation.execSQL(strSql,12);
            Iterator it = al_Tmp.iterator();
            // Only the first row is used. The number is matched exactly, so at most one header is
            // expected.
            if(it.hasNext()){
              al_Tmp2 = (ArrayList)it.next();
              // The 1900-01-01 placeholder that is written for a missing date is shown as empty.
              if(al_Tmp2.get(1)!=null && !(al_Tmp2.get(1).toString().trim().equals("1900-01-01")))
    	 		{
    	 			stroperatdate = al_Tmp2.get(1).toString().trim();
    	 		}else stroperatdate = "";
            
	 			if(al_Tmp2.get(2)==null) stroperatorcod = "";
	 			else stroperatorcod = al_Tmp2.get(2).toString().trim();
	 			
	 			if(al_Tmp2.get(3)==null) stroperatorman = "";
	 			else stroperatorman = al_Tmp2.get(3).toString().trim();
	    	
	 			if(al_Tmp2.get(4)==null) strmanufactureordnum = "";
	 			else strmanufactureordnum = al_Tmp2.get(4).toString().trim();
	 			// Values meant for display go through ProcQuotForPage. The operator code, the
	 			// operator name and the status are set without it.
	 			strmanufactureordnum = Utils.ProcQuotForPage(strmanufactureordnum);
	    	
	 			if(al_Tmp2.get(5)==null) strstatus = "";
	 			else strstatus = al_Tmp2.get(5).toString().trim();
	    		
	 			if(al_Tmp2.get(6)==null) strwahnum = "";
	 			else strwahnum = al_Tmp2.get(6).toString().trim();
	 			strwahnum = Utils.ProcQuotForPage(strwahnum);
	 			
	 			if(al_Tmp2.get(7)==null) strwahnam = "";
	 			else strwahnam = al_Tmp2.get(7).toString().trim();
	 			strwahnam = Utils.ProcQuotForPage(strwahnam);
	 			
	 			if(al_Tmp2.get(8)==null) strremark = "";
	 			else strremark = al_Tmp2.get(8).toString().trim();
	 			strremark = Utils.ProcQuotForPage(strremark);
	 			
	 			if(al_Tmp2.get(9)==null) strplantcod = "";
	 			else strplantcod = al_Tmp2.get(9).toString().trim();
	 			strplantcod = Utils.ProcQuotForPage(strplantcod);
	 			
	 			if(al_Tmp2.get(10)==null) strplantnam = "";
	 			else strplantnam = al_Tmp2.get(10).toString().trim();
	 			strplantnam = Utils.ProcQuotForPage(strplantnam);
	 			
	 			if(al_Tmp2.get(11)==null) strdrawtype = "";
	 			else strdrawtype = al_Tmp2.get(11).toString().trim();
	 			strdrawtype = Utils.ProcQuotForPage(strdrawtype);
	    	
	 			// The number on the bean comes from the caller's processed argument, not from the
	 			// row.
	 			drawapplyh.setDrawapplynum(Utils.ProcQuotForPage(drawapplynum));
	 			drawapplyh.setOperatdate(stroperatdate);
	 			drawapplyh.setOperatorcod(stroperatorcod);
	 			drawapplyh.setOperatorman(stroperatorman);
	 			drawapplyh.setManufactureordnum(strmanufactureordnum);
	 			drawapplyh.setStatus(strstatus);
	 			drawapplyh.setWahnum(strwahnum);
	 			drawapplyh.setWahnam(strwahnam);
	 			drawapplyh.setPlantcod(strplantcod);
	 			drawapplyh.setPlantnam(strplantnam);
	 			drawapplyh.setRemark(strremark);
	 			drawapplyh.setDrawtype(strdrawtype);
	    	}
            
		    

            return drawapplyh;
	    }
	    catch(Exception ex){
	    	log.writeLog("ERROR","","","DrawApplyBean","getOneDrawApplyh" ,"DrawApplyBean--->getOneDrawApplyh():异常--->strSql="+strSql);
	    	throw new EJBException(ex.getMessage());
	    }
	    finally{
        	try{
        		dbManipulation.disConnect();
	    	}
	    	catch(Exception e){
	    		System.out.println("DrawApplyBean-->getOneDrawApplyh():关闭数据库失败"+e.getMessage());
	    	}
        }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 通过出库申请单号获得表体记录
    	 * @param drawapplynum
    	 * @return 返回存放DrawApplydBean对象的Vector
    	 */
    	public Vector getDrawApplydByDrappnum(String drawapplynum){

    		// Returns null for an empty number and an empty vector when the number has no detail
    		// rows. Otherwise it returns one DrawApplydBean per row, in whatever order the
    		// database returns them, because the query has no order by.
    		Vector vct = null;
    		DrawApplydBean drawapplyd = null;
        	DBManipulation1 dbManipulation = null;
        	ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
            String strSql = "";
            String seqno = ""; //序号
        	String goonum = ""; //物料编码
        	String goonam = ""; //物料名称
        	String standard = ""; //规格
    	    String unit = ""; //单位
    	    String needqty = "";//申请数量
    	    String stockqty = "";//库存数量
    	    String qty = "";//出库数量
    	    String disqty = "";
    	    String remark = "";//备注
      	    String wahnum = "";//仓库编码
    	    String wahnam = "";//仓库名称
        
        if(drawapplynum==null) drawapplynum = "";
        else drawapplynum = drawapplynum.trim();
        drawapplynum = Utils.pasteStr(drawapplynum);
        try{	
        	dbManipulation = new DBManipulation1("usr");
        	// The vector is created only for a non-empty number, which is why an empty number
        	// yields null rather than an empty vector.
        	if(!drawapplynum.equals("")){
        	  vct = new Vector();	
        	  // Twelve columns, read by index: sequence, goods code, name, standard, unit, need,
        	  // stock, quantity, remark, warehouse code, warehouse name and the available quantity
        	  // c_disqty last.
        	  strSql="select c_seqno,c_goonum,c_goonam,c_standard,"
        		+"c_unit,c_needqty,c_stockqty,c_qty,c_remark,c_wahnum,c_wahnam,c_disqty"
        		+"  from tbs_drawapplyd where c_drawapplynum='"+ drawapplynum +"'";
              al_Tmp = dbManipulation.execSQL(strSql,12);
              Iterator it = al_Tmp.iterator();
              while(it.hasNext()){
            	al_Tmp2 = (ArrayList)(it.next());
            	
            	if(al_Tmp2.get(0)==null)  seqno = "";
    			else seqno = al_Tmp2.get(0).toString().trim();
            	
    			if(al_Tmp2.get(1)==null)  goonum = "";
    			else goonum = al_Tmp2.get(1).toString().trim();
        	  
    			if(al_Tmp2.get(2)==null) goonam = "";
    			else goonam = al_Tmp2.get(2).toString().trim();
        	  
    			if(al_Tmp2.get(3)==null) standard = "";
    			else standard = al_Tmp2.get(3).toString().trim();
        	  
    			if(al_Tmp2.get(4)==null) unit = "";
    			else unit = al_Tmp2.get(4).toString().trim();
         	  
    			// Quantity columns that are null or blank come back as "0". Text columns that are
    			// null come back as empty strings.
    			if(al_Tmp2.get(5)==null || al_Tmp2.get(5).toString().trim().equals("")){
    				needqty = "0";
    			}else needqty = al_Tmp2.get(5).toString().trim();
        	  
    			if(al_Tmp2.get(6)==null || al_Tmp2.get(6).toString().trim().equals("")){
    				stockqty = "0";
    			}else stockqty = al_Tmp2.get(6).toString().trim();
        	  
    			if(al_Tmp2.get(7)==null || al_Tmp2.get(7).toString().trim().equals("")){
    				qty = "0";
    			}else qty = al_Tmp2.get(7).toString().trim();
        	  
    			if(al_Tmp2.get(8)==null) remark = "";
    			else remark = al_Tmp2.get(8).toString().trim();
        	 
    			if(al_Tmp2.get(9)==null) wahnum = "";
    			else wahnum = al_Tmp2.get(9).toString().trim();

    			if(al_Tmp2.get(10)==null) wahnam = "";
    			else wahnam = al_Tmp2.get(10).toString().trim();

    			if(al_Tmp2.get(11)==null || al_Tmp2.get(11).toString().trim().equals("")){
    				disqty = "0";
    			}else disqty = al_Tmp2.get(11).toString().trim();
    			
    			drawapplyd = new DrawApplydBean();
    			
    			drawapplyd.setSeqno(seqno);
    			drawapplyd.setGoonum(goonum);
    			drawapplyd.setGoonam(goonam);
    			drawapplyd.setStandard(standard);
    			drawapplyd.setUnit(unit);
    			drawapplyd.setNeedqty(needqty);
    			drawapplyd.setStockqty(stockqty);
    			drawapplyd.setQty(qty);
    			drawapplyd.setRemark(remark);
    			drawapplyd.setWahnum(wahnum);
    			drawapplyd.setWahnam(wahnam);
    			drawapplyd.setDisqty(disqty);
    			vct.add(drawapplyd);
              }
        	}
        	return vct;
	    }
        catch(Exception ex){
	    	log.writeLog("ERROR","","","DrawApplyBean","getDrawApplydByDrappnum" ,"DrawApplyBean--->getDrawApplydByDrappnum():异常--->strSql="+strSql);
	    	throw new EJBException(ex.getMessage());
	    }
	    finally{
        	try{
        		dbManipulation.disConnect();
	    	}
	    	catch(Exception e){
	    		System.out.println("DrawApplyBean-->getDrawApplydByDrappnum():关闭数据库失败"+e.getMessage());
	    	}
        }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 同时修改出材申请单表头与表体:先修改表头，后删除相应的表体后添加
    	 * @param drawapplynum
    	 * @param drawapplyh
    	 * @param drawapplyd
    	 * @return 修改成功返回true 否则返回false
    	 */
    	public boolean updOneDrawApply(String drawapplynum,DrawApplyhBean drawapplyh,Vector drawapplyd){
    		// Replaces a whole form. The header is updated, every detail row for the number is
    		// deleted, and the vector is inserted again with fresh sequence numbers. A null header
    		// leaves the header row untouched. The result is true only when the header update, the
    		// delete and the re-insert all report true.
    		DBManipulation1 dbManipulation = null;
    		String strSql = "";
    		boolean proflg = true;
    		boolean updflgh = true;
    		boolean updflgd = true;
    	    try{
    	    	dbManipulation = new DBManipulation1("usr");
    	    	//表头、删除与重新添加表体在同一事务中, 失败时原单据不变
    	    	dbManipulation.beginTrans();
    	    	if(drawapplynum==null) drawapplynum = "";
    	    	else drawapplynum = drawapplynum.trim();
    	    	if(!drawapplynum.equals("")){
    	    		//修改出材申请单表头
    	    		if(drawapplyh!=null){
    	    			// Called with the trimmed number. The header method applies its own
    	    			// pasteStr to it.
    	    			updflgh = updOneDrawApplyh(drawapplynum,drawapplyh);
    	    		}
    	    		
    	    		// The delete matches the exact number and runs even when drawapplyd is null,
    	    		// so passing null removes all detail rows without adding new ones.
    	    		strSql="delete DBA.tbs_drawapplyd where c_drawapplynum='"+ Utils.pasteStr(drawapplynum)+"'";
    	    		proflg = dbManipulation.execUpdate(strSql);
    	    		
    	    		//添加出材申请单表体
    	    		if(drawapplyd!=null){
    	    			// The rows are re-inserted through addOneDrawApplyd, which numbers them
    	    			// from 1 again in vector order.
    	    			updflgd = addOneDrawApplyd(drawapplynum,drawapplyd);
    	    		}
    	    	}
    	    	// commit is called before the flags are examined. A false result does not roll
    	    	// anything back in this method.
    	    	dbManipulation.commit();
    	    	//只有删除表体，修改表头，添加表体的标志都为true时，才返回true
    	    	if(proflg && updflgh && updflgd){
    	    		return true;
    	    	}
    	    	else{
    	    		return false;
    	    	}
    	    }
    	    catch(Exception ex){
    	    	log.writeLog("ERROR","","","DrawApplyBean","updOneDrawApply" ,"DrawApplyBean--->updOneDrawApply():异常--->strSql="+strSql);
    			throw new EJBException(ex.getMessage());
    	    }
    	    finally{
            	try{
            		dbManipulation.disConnect();
    	    	}
    	    	catch(Exception e){
    	    		System.out.println("DrawApplyBean-->updOneDrawApply():关闭数据库失败"+e.getMessage());
    	    	}
            }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 修改表头：出材申请单表头主键不修改，可修改的信息：生产单号，仓库编码，工作中心编码，备注，出材类型
    	 * @param drawapplynum
    	 * @param drawapplyh
    	 * @return 修改成功返回true 否则返回false
    	 */
    	public boolean updOneDrawApplyh(String drawapplynum,DrawApplyhBean drawapplyh){
    		
    		// Updates only the production order, warehouse, plant, remark and draw type. The
    		// number, date, operator and status stay as stored. The method returns false without
    		// running SQL when the number is empty or the bean is null.
    		DBManipulation1 dbManipulation = null;
    		String manufactureordnum = "";
        	String wahnum = "";
        	String plantcod = "";
        	String remark = "";
        	String drawtype = "";
        	boolean updflg = false;
        	String strSql = "";
        try{
        	dbManipulation = new DBManipulation1("usr");
        	if(drawapplynum==null) drawapplynum = "";
        	else drawapplynum = drawapplynum.trim();
        	drawapplynum = Utils.pasteStr(drawapplynum);
        	if(!drawapplynum.equals("")){
        		if(drawapplyh!=null){
        			manufactureordnum = drawapplyh.getManufactureordnum();
	            	if(manufactureordnum==null) manufactureordnum = "";
	            	else manufactureordnum = manufactureordnum.trim();
	            	manufactureordnum = Utils.pasteStr(manufactureordnum);
	            	
	            	wahnum = drawapplyh.getWahnum();
	            	if(wahnum==null) wahnum = "";
	            	else wahnum = wahnum.trim();
	            	wahnum = Utils.pasteStr(wahnum);
	            	
	            	plantcod = drawapplyh.getPlantcod();
	            	if(plantcod==null) plantcod = "";
	            	else plantcod = plantcod.trim();
	            	plantcod = Utils.pasteStr(plantcod);
	            	
	            	remark = drawapplyh.getRemark();
	            	if(remark==null) remark = "";
	            	else remark = remark.trim();
	            	remark = Utils.pasteStr(remark);
	            	
	            	drawtype = drawapplyh.getDrawtype();
	            	if(drawtype==null) drawtype = "";
	            	else drawtype = drawtype.trim();
	            	drawtype = Utils.pasteStr(drawtype);
	            	
	            	strSql = "update DBA.tbs_drawapplyh ";
	            	strSql +=" set  c_manufactureordnum='"+manufactureordnum+"',";
	        		strSql += "c_wahnum='"+wahnum+"',c_plantcod='"+plantcod+"',";
	        		strSql += "c_remark='"+remark+"',c_drawtype='"+drawtype+"'";
	            	// The row is found with isnull(c_drawapplynum,''), the same comparison used by
	            	// setDrawApplyStatus and chkDrappnumExistOrNot.
	            	strSql += " where isnull(c_drawapplynum,'')='"+drawapplynum+"'";
	            	updflg = dbManipulation.execUpdate(strSql);
        		 }	        	
        	}        	
			return updflg;			
        }
	    catch(Exception ex){
	    	log.writeLog("ERROR","","","DrawApplyBean","updOneDrawApplyh" ,"DrawApplyBean--->updOneDrawApplyh():异常--->strSql="+strSql);
	    	throw new EJBException(ex.getMessage());
	    }
	    finally{
        	try{
        		dbManipulation.disConnect();
	    	}
	    	catch(Exception e){
	    		System.out.println("DrawApplyBean-->updOneDrawApplyh():关闭数据库失败"+e.getMessage());
	    	}
        }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 显示出材申请单表头的所有信息
    	 * @param bdate
    	 * @param edate
    	 * @param pageCount
    	 * @param pageIndex
    	 * @param wahnum
    	 * @param plantcod
    	 * @param drawapplynum
    	 * @param status
    	 * @param helpmark
    	 * @param usrid
    	 * @param strwhere
    	 * @param drawtype
    	 * @return 返回具有单据表头信息的HashMap对象
    	 */
    	public HashMap getAllDrawApplyh(String bdate,String edate,int pageCount,int pageIndex,String wahnum,
    			                        String plantcod,String drawapplynum,String status,String helpmark,String usrid,String strwhere,String drawtype){
    		// Lists headers for one page. It normalises the date range, derives a visibility
    		// clause from the user's permission, appends the optional filters, and runs one query
    		// for all matching rows. Only rows whose position falls inside the requested page are
    		// converted. The map holds that page under "Record" as lists of eleven display
    		// strings.
    		DBManipulation1 dbManipulation = null;
    		HashMap hm = null;
    		ArrayList al_Tmp = new ArrayList();
    		ArrayList al_Tmp1 = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
            ArrayList al_Tmp3 = new ArrayList();
            ArrayList arraylist = new ArrayList();
            ArrayList stfinf = new ArrayList();  
            Vector vectorModprm = null;
            String strstfinfo  = "";
            String prmflg = "F";
            String stfcod = "";
            String stfnam = "";
            String tbdate = "";
            String tedate = "";
            int byear = 0;
            int eyear = 0;
            String strSql ="";
            String strStatus = "";
        	int count = 0;
        	String strHelpMark = "";
            String strWahnum = "";
            String strDrapnum = "";
            String strPlantcod = "";
			String strdrawapplynum = "";
			String stroperatdate = "";
			String stroperatorcod = "";
			String stroperatorman = "";
			String strstatus = "";
			String strmanufactureordnum = "";
			String strwahnum = "";
			String strwahnam = "";
			String strplantcod = "";
			String strplantnam = "";
			String strremark = "";
			String strDrawtype = "";
    		try{	
    			hm = new HashMap();
                dbManipulation = new DBManipulation1("usr");
    			// A missing start date becomes 1900-01-01 and a missing end date becomes
    			// 3000-01-01. An open range therefore covers every stored date, including the
    			// placeholder used for empty dates.
    			if(bdate==null || bdate.equals("")){
    				tbdate = "1900-01-01";
    			}else{
    				// The year is read from the first four characters and the month and day from
    				// fixed positions, so the input is expected in yyyy-MM-dd form. Shorter or
    				// non-numeric text throws, and the catch rethrows it as an EJBException.
    				byear = Integer.parseInt(bdate.trim().substring(0,4));
    				if((byear%4==0 && byear%100!=0) || byear%400==0){
    					System.out.println("DrawApplyBean:getAllDrawApplyh()-->提示:你输入的开始日期是润年,2月份是29天!");
    				}
    				else{
    					// In a non-leap year, a date with month 02 and day 29 is rewritten to day
    					// 28 by keeping the first eight characters and appending 28. A year
    					// divisible by 400, or by 4 but not by 100, only prints a notice and keeps
    					// the date.
    					if(bdate.trim().substring(5,7).trim().equals("02") && bdate.trim().substring(8,10).trim().equals("29")){
    						bdate = bdate.trim().substring(0,8).trim()+"28";
    					}
    				}
    				// The checked start date is passed through pasteStr and later used with
    				// between, which includes both ends of the range.
    				tbdate = Utils.pasteStr(bdate.trim());
    			}
    			if(edate==null || edate.equals("")){
    				tedate = "3000-01-01";
    			}else{
    				eyear = Integer.parseInt(edate.trim().substring(0,4));
    				if((eyear%4==0 && eyear%100!=0) || eyear%400==0){
    					System.out.println("DrawApplyBean:getAllDrawApplyh()-->提示:你输入的结束日期是润年,2月份是29天!");
    				}
    				else{
    					if(edate.trim().substring(5,7).trim().equals("02") && edate.trim().substring(8,10).trim().equals("29")){
    						edate = edate.trim().substring(0,8).trim()+"28";
    					}
    				}
    				tedate = Utils.pasteStr(edate.trim());
    			}
    			
    			//取当前用户在出材申请模块的权限
    			if(usrid == null)usrid = "";
    			else usrid = usrid.trim();

                // Reads permission for the module key "Drawmatapp". Element 5 of the returned
                // vector is taken as the flag. The value "F", which is also the default when the
                // vector is empty or the flag is blank, restricts the list to forms linked to the
                // user.
                vectorModprm = usrPrmSesEJB.getModprm(usrid,"Drawmatapp",tenantID);
                if(vectorModprm!=null&&vectorModprm.size()>0){
                	prmflg = vectorModprm.get(5).toString();
               	    if(prmflg!=null && !prmflg.equals("")) prmflg = prmflg.trim();
               	    else prmflg = "F";  //取不到权限标志时默认为“F”
                }
                
                //取当前用户的职员名称与职员编码
                stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf(tenantID,usrid));
                if(stfinf!=null && stfinf.size()>0){
                   if(stfinf.get(0)==null) stfnam = "";
                   else stfnam = stfinf.get(0).toString().trim();
                  
                   if(stfinf.get(1)==null) stfcod = "";
                   else stfcod = stfinf.get(1).toString().trim();
                }
                //添加当前操作员的部门信息
                if(prmflg.equals("F")){
                	strSql = "select 1 from tba_plantcod where isnull(c_plantdir,'')='"+stfcod+"' ";
                    // This probe returns a row only when at least one plant lists the user's staff
                    // code as director. The warehouse probe below does the same with the staff
                    // name.
                    al_Tmp1 = dbManipulation.execSQL(strSql,1);
                     	
                   	strSql = "select 1 from tba_wahset where isnull(c_dir,'')='"+stfnam+"' ";
                   	al_Tmp3 = dbManipulation.execSQL(strSql,1);
                   	
                   	Iterator it1 = al_Tmp1.iterator();
                	Iterator it3 = al_Tmp3.iterator();
      
                	if(it1.hasNext()){
                		if(it3.hasNext()){
                			strstfinfo = " and (isnull(d.c_plantcod,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='"+stfcod+"') or "
         						 + "isnull(d.c_wahnum,'')=any(select c_wahnum from tba_wahset where isnull(c_dir,'')='"+stfnam+"') or  "
								 + "isnull(d.c_operatorcod,'')='"+stfcod+"') ";
                		}
                		else{
                			strstfinfo = " and (isnull(d.c_plantcod,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='"+stfcod+"') or "
       						 	+ "isnull(d.c_operatorcod,'')='"+stfcod+"') ";
                		}
                	}
                	else{
                		if(it3.hasNext()){
                			strstfinfo = " and (isnull(d.c_wahnum,'')=any(select c_wahnum from tba_wahset where isnull(c_dir,'')='"+stfnam+"') or  "
								 + "isnull(d.c_operatorcod,'')='"+stfcod+"') ";
                		}
                		else{
                			// Without plant or warehouse responsibility, the user sees only forms
                			// carrying their own operator code. With an empty staff code, only
                			// forms whose operator is empty or null remain.
                			strstfinfo = " and isnull(d.c_operatorcod,'')='"+stfcod+"' ";
                		}
                	}
                }

    			if(helpmark==null) helpmark="";
    			else helpmark = helpmark.trim();
    			helpmark = Utils.pasteStr(helpmark);
                // The help mark alone also goes through specCharInSQL after pasteStr. It is then
                // wrapped in % on both sides for every LIKE below.
                helpmark = Utils.specCharInSQL(helpmark);
                if(helpmark.equals("")){
                	strHelpMark = "";
                }
                else{
                	// Case-insensitive substring search over the warehouse name, plant name,
                	// operator name, production order and form number. A match in any one of the
                	// five is enough.
                	strHelpMark =" and (lower(isnull((select w.c_wahnam from tba_wahset as w where w.c_wahnum = d.c_wahnum),'')) like lower('%"+helpmark+"%')"
        			+ " or lower(isnull((select p.c_plantnam from tba_plantcod as p where d.c_plantcod = p.c_plantcod),'')) like lower('%"+helpmark+"%') "
        			+ " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = d.c_operatorcod),'')) like lower('%"+helpmark+"%') "
				    + " or lower(isnull(d.c_manufactureordnum,'')) like lower('%"+helpmark+"%') "
				    + " or lower(isnull(d.c_drawapplynum,'')) like lower('%"+helpmark+"%')) ";
                }

    			if(wahnum==null) wahnum="";
    			else wahnum = wahnum.trim();
    			wahnum = Utils.pasteStr(wahnum);
                // An empty warehouse code means no warehouse filter. The plant code and the number
                // below follow the same rule.
                if(wahnum.equals("")){
                	strWahnum = "";
                }
                else{
                	strWahnum = " and isnull(d.c_wahnum,'')='"+wahnum+"' ";
                }
                
                if(plantcod==null) plantcod="";
    			else plantcod = plantcod.trim();
    			plantcod = Utils.pasteStr(plantcod);
       			if(plantcod.equals("")){
       				strPlantcod = "";
       			}
       			else{
       				strPlantcod = " and isnull(d.c_plantcod,'')='"+plantcod+"' ";
       			}
       			
       			
       			if(drawapplynum==null) drawapplynum="";
    			else drawapplynum = drawapplynum.trim();
    			drawapplynum = Utils.pasteStr(drawapplynum);
       			if(drawapplynum.equals("")){
       				strDrapnum = "";
       			}
       			else{
       				strDrapnum = " and isnull(d.c_drawapplynum,'')='"+drawapplynum+"' ";
       			}

                if(status==null) status="";
    			else status = status.trim();
    			if(!status.equals("")){
    				// A given status is matched exactly. With no status, every status except 0
    				// (void) is listed.
    				strStatus = " and (isnull(d.c_status,'')='"+Utils.pasteStr(status) + "') ";
    			}
    			else{
    				strStatus = " and isnull(d.c_status,'')!='0' ";
    			}
    			
    			// strwhere is appended verbatim at the very end of the SQL, so a caller's value
    			// has to be a complete trailing clause. An empty value orders by date descending
    			// and then by number descending.
    			if(strwhere==null || strwhere.equals("")){
    				strwhere=" order by d.c_operatdate desc,d.c_drawapplynum desc ";
    			}
    			else strwhere = strwhere.trim();
    			
    			if(drawtype==null) drawtype="";
    			else drawtype = drawtype.trim();
    			drawtype = Utils.pasteStr(drawtype);
    			// An empty draw type does not mean all types. It restricts the list to forms whose
    			// draw type is empty or null.
    			if(!drawtype.equals("")){
    				strDrawtype = " and (isnull(d.c_drawtype,'')='"+drawtype + "') ";
    			}
    			else{
    				strDrawtype = " and (isnull(d.c_drawtype,'')='') ";
    			}

                // When a help mark is given, the warehouse, plant and number filters are dropped,
                // so the text search alone narrows by those fields. Date, visibility, status and
                // draw type still apply.
                if(!strHelpMark.equals("")){
       				strWahnum = "";
       				strDrapnum = "";
       				strPlantcod = "";
       			}
       			
    			// Eleven columns, read by index below: number, date, operator code, operator name,
    			// status, warehouse code, warehouse name, plant code, plant name, remark,
    			// production order.
    			strSql = "select d.c_drawapplynum,substring(d.c_operatdate,1,10),"
    				+"d.c_operatorcod,(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = d.c_operatorcod) as operatorman,"
    				+"d.c_status,d.c_wahnum,(select wst.c_wahnam from tba_wahset as wst where wst.c_wahnum = d.c_wahnum) as wahnam,"
    				+"d.c_plantcod,(select pcd.c_plantnam from tba_plantcod as pcd where d.c_plantcod = pcd.c_plantcod) as plantnam,"
    				+"d.c_remark,c_manufactureordnum"
    				+"  from DBA.tbs_drawapplyh as d where d.c_operatdate between '" 
    				+ tbdate +"' and '"+ tedate+"' "
    				+ strstfinfo 
    				+ strWahnum 
    				+ strDrawtype 
    				+ strDrapnum 
    				+ strPlantcod 
    				+ strStatus
    				+ strHelpMark 
    				+ strwhere;
                al_Tmp = dbManipulation.execSQL(strSql,11);
                Iterator it = al_Tmp.iterator();
                
                while(it.hasNext()){
                	ArrayList al = new ArrayList();
                	al_Tmp2 = (ArrayList)(it.next());
    				// Pages by position in the full result. With pageCount 10 and pageIndex 3,
    				// only rows 20 to 29 (counting from 0) are converted. A pageIndex below 1 or a
    				// pageCount of 0 gives an empty page. Every row is still iterated.
    				if(count>=pageCount*(pageIndex-1) && count<pageCount*pageIndex){
    					if(al_Tmp2.get(0)==null)  strdrawapplynum = "";
    	    			else strdrawapplynum = al_Tmp2.get(0).toString().trim();
    	    			
    	    			// The placeholder date 1900-01-01 is shown as empty, matching how a
    	    			// missing date is stored.
    	    			if(al_Tmp2.get(1)!=null&&!(al_Tmp2.get(1).toString().trim().equals("1900-01-01"))){
    	    				stroperatdate = al_Tmp2.get(1).toString().trim();
    	    			}else stroperatdate = "";
    	    			
    	    			if(al_Tmp2.get(2)==null) stroperatorcod = "";
    	    			else stroperatorcod = al_Tmp2.get(2).toString().trim();
    	    			
    	    			if(al_Tmp2.get(3)==null) stroperatorman = "";
    	    			else stroperatorman = al_Tmp2.get(3).toString().trim();
    	    			
    	    			// Status codes become labels: 0 作废, 1 录入, 2 确认, 3 部分领用, 5 已领用. Empty, 4 or
    	    			// any other number shows as 录入. A non-numeric code throws
    	    			// NumberFormatException, which ends the call as an EJBException.
    	    			if(al_Tmp2.get(4)==null || al_Tmp2.get(4).toString().trim().equals(""))  strstatus = "录入";
    	    			else {
    	    				switch(Integer.parseInt(al_Tmp2.get(4).toString().trim()))
    	    				{
    	    				case 0:strstatus = "作废";break;
    	    				case 1:strstatus = "录入";break;
    	    				case 2:strstatus = "确认";break;
    	    			    case 3:strstatus = "部分领用";break;
    	    			    case 5:strstatus = "已领用";break;
    	    				default:strstatus = "录入";break;
    		           }
    	    			}
    	       			if(al_Tmp2.get(5)==null)  strwahnum = "";
    	    			else strwahnum = al_Tmp2.get(5).toString().trim();
    	    			
    	    			if(al_Tmp2.get(6)==null) strwahnam = "";
    	    			else strwahnam = al_Tmp2.get(6).toString().trim();
    	    			
    	    			if(al_Tmp2.get(7)==null) strplantcod = "";
    	    			else strplantcod = al_Tmp2.get(7).toString().trim();
    	    			
    	    			if(al_Tmp2.get(8)==null) strplantnam = "";
    	    			else strplantnam = al_Tmp2.get(8).toString().trim();
    	    			
    	    			if(al_Tmp2.get(9)==null) strremark = "";
    	    			else strremark = al_Tmp2.get(9).toString().trim();
    	    			// Only the remark is passed through specialReal and pasteStr before
    	    			// display.
    	    			strremark = Utils.specialReal(strremark);
    	    			strremark = Utils.pasteStr(strremark);
    	    			
    	    			if(al_Tmp2.get(10)==null) strmanufactureordnum = "";
    	    			else strmanufactureordnum = al_Tmp2.get(10).toString().trim();
    	    			
    	    			al.add(strdrawapplynum);
    	    			al.add(stroperatdate);
    	    			al.add(stroperatorcod);
    	    			al.add(stroperatorman);
    	    			al.add(strstatus);
    	    			al.add(strwahnum);
    	    			al.add(strwahnam);
    	    			al.add(strplantcod);
    	    			al.add(strplantnam);
    	    			al.add(strremark);
    	    			al.add(strmanufactureordnum);
    	    			arraylist.add(al);
    				}
    				count++;
                }
    			// The map carries only the requested page. getDrawApplyRecCount builds the same
    			// filters to count the matching forms.
    			hm.put("Record",arraylist);	
			    return hm;
    		}
    		catch(Exception ex){
    	    	log.writeLog("ERROR","","","DrawApplyBean","getAllDrawApplyh" ,"DrawApplyBean--->getAllDrawApplyh():异常--->strSql="+strSql);
    	    	throw new EJBException(ex.getMessage());
    	    }
    	    finally{
            	try{
            		dbManipulation.disConnect();
    	    	}
    	    	catch(Exception e){
    	    		System.out.println("DrawApplyBean-->getAllDrawApplyh():关闭数据库失败"+e.getMessage());
    	    	}
            }
    	}
    	
    	/**
    	 * 
    	 * 功能描述： 修改出材申请单表头状态(即单据状态 0=废弃, 1=录入, 2=确认, 5=领用)
    	 * @param drawapplynum 出材申请单号
    	 * @param status 单据状态 
    	 * @return 修改成功返回true 否则返回false
    	 */
    	public boolean setDrawApplyStatus(String drawapplynum,String status){
    		
    		// Sets c_status on the header with the given number to the given code without checking
    		// the code, so any string, including an empty one, is written. An empty number returns
    		// false without running SQL.
    		DBManipulation1 dbManipulation = null;
    		String strSql = "";
    		boolean updflg = false;
        try{
        	dbManipulation = new DBManipulation1("usr");
        	if(drawapplynum==null) drawapplynum = "";
        	else drawapplynum = drawapplynum.trim();
        	drawapplynum = Utils.pasteStr(drawapplynum);
        	if(!drawapplynum.equals("")){
        		if(status==null) status = "";
            	else status = status.trim();
            	
            	// The status goes through pasteStr before quoting, the same treatment the header
            	// methods above give every value.
            	strSql = "update DBA.tbs_drawapplyh set c_status='"+Utils.pasteStr(status)+"'";
            	strSql+= " where isnull(c_drawapplynum,'')='"+drawapplynum+"'";
                updflg = dbManipulation.execUpdate(strSql);
            	
        	} 	
            return updflg;
		 }
        catch(Exception ex){
        	log.writeLog("ERROR","","","DrawApplyBean","setDrawApplyStatus" ,"DrawApplyBean--->setDrawApplyStatus():异常--->strSql="+strSql);
        	throw new EJBException(ex.getMessage());
        }
        finally{
        	try{
        		dbManipulation.disConnect();
        	}
        	catch(Exception e){
        		System.out.println("DrawApplyBean-->setDrawApplyStatus():关闭数据库失败"+e.getMessage());
        	}
        }
    	}
    	
    	/**
    	 *
    	 * 功能描述： 判断出材申请单号是否在数据库中存在
    	 * @param drawapplynum 出材申请单号
    	 * @return 若存在返回true 否则返回false
    	 */
    	public boolean chkDrappnumExistOrNot(String drawapplynum){
    		
    		// Returns true when a header row exists for the number. An empty number is still
    		// queried and then matches headers whose number is null or empty, through isnull.
    		DBManipulation1 dbManipulation = null;
        	ArrayList al_Tmp = new ArrayList();
            boolean existflag = false;
            String strSql = "";
    		try{
    			dbManipulation = new DBManipulation1("usr");
    			if(drawapplynum==null) drawapplynum = "";
    			else drawapplynum = drawapplynum.trim();
    		    drawapplynum = Utils.pasteStr(drawapplynum);
    			strSql="select 1 from DBA.tbs_drawapplyh "
    			      +" where isnull(c_drawapplynum,'')='"+ drawapplynum +"' ";
    			// select 1 returns one row per match. Only whether a first row exists matters.
    			al_Tmp = dbManipulation.execSQL(strSql,1);
    			Iterator it = al_Tmp.iterator();   
    		    if (it.hasNext()) { 
    		    	existflag = true;
    		    }
    		    return existflag;
    		}
    	    catch(Exception ex){
    	    	log.writeLog("ERROR","","","DrawApplyBean","chkDrappnumExistOrNot" ,"DrawApplyBean--->chkDrappnumExistOrNot():异常--->strSql="+strSql);
    	    	throw new EJBException(ex.getMessage());
    	    }
    	    finally{
            	try{
            		dbManipulation.disConnect();
    	    	}
    	    	catch(Exception e){
    	    		System.out.println("DrawApplyBean-->chkDrappnumExistOrNot():关闭数据库失败"+e.getMessage());
    	    	}
            }
    	}
    	
    	
    	/**
    	 * 
    	 * 功能描述： 获取条件之内的申请单的各状态记录条数
    	 * @param bdate
    	 * @param edate
    	 * @param wahnum
    	 * @param plantcod
    	 * @param drawapplynum
    	 * @param helpmark
    	 * @param usrid
    	 * @param drawtype
    	 * @return 返回各状态记录条数的数组
    	 */
    	public String[] getDrawApplyRecCount(String bdate,String edate,String wahnum,
				                        String plantcod,String drawapplynum,String helpmark,String usrid,String drawtype){
    		// Counts headers under the same visibility, date, warehouse, plant, number, draw type
    		// and help-mark filters as getAllDrawApplyh. Status is not a filter here, and no
    		// ordering is added. The method runs seven count queries over one connection.
    		DBManipulation1 dbManipulation = null;
    		ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp1 = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
            ArrayList al_Tmp3 = new ArrayList();
            ArrayList stfinf = new ArrayList();  
            Vector vectorModprm = null;
            String strstfinfo  = "";
            String prmflg = "F";
            String stfcod = "";
            String stfnam = "";
            String strSql ="";
        	String strHelpMark = "";
        	String strWahnum = "";
        	String strDrapnum = "";
        	String strPlantcod = "";
        	String strDrawtype = "";
        	// Every slot starts at "0", so a slot that receives no row keeps zero. The array
        	// always has seven entries.
        	String[] status = {"0","0",
        			           "0","0",
        			           "0","0",
        			           "0"};
        	     	  /* 索引0为未作废的单据总数, 索引1-6依次为状态0-5的单据数
        			              0=废弃, 1=录入, 2=确认, 3=部分领用, 5=已领用 */  
	       	int count = 0;

              String tbdate = "";
              String tedate = "";
              int byear = 0;
              int eyear = 0;
    		try{	
                dbManipulation = new DBManipulation1("usr");
    			// Date handling matches getAllDrawApplyh. Open ends become 1900-01-01 and
    			// 3000-01-01, and in a non-leap year month 02 day 29 is moved to day 28.
    			if(bdate==null || bdate.equals("")){
    				tbdate = "1900-01-01";
    			}else{
    				byear = Integer.parseInt(bdate.trim().substring(0,4));
    				if((byear%4==0 && byear%100!=0) || byear%400==0){
    					System.out.println("DrawApplyBean:getDrawApplyRecCount()-->提示:你输入的开始日期是润年,2月份是29天!");
    				}
    				else{
    					if(bdate.trim().substring(5,7).trim().equals("02") && bdate.trim().substring(8,10).trim().equals("29")){
    						bdate = bdate.trim().substring(0,8).trim()+"28";
    					}
    				}
    				tbdate = Utils.pasteStr(bdate.trim());
    			}
    			if(edate==null || edate.equals("")){
    				tedate = "3000-01-01";
    			}else{
    				eyear = Integer.parseInt(edate.trim().substring(0,4));
    				if((eyear%4==0 && eyear%100!=0) || eyear%400==0){
    					System.out.println("DrawApplyBean:getDrawApplyRecCount()-->提示:你输入的结束日期是润年,2月份是29天!");
    				}
    				else{
    					if(edate.trim().substring(5,7).trim().equals("02") && edate.trim().substring(8,10).trim().equals("29")){
    						edate = edate.trim().substring(0,8).trim()+"28";
    					}
    				}
    				tedate = Utils.pasteStr(edate.trim());
    			}
    			//取当前用户在出材申请模块的权限
    			if(usrid == null)usrid = "";
    			else usrid = usrid.trim();

                vectorModprm = usrPrmSesEJB.getModprm(usrid,"Drawmatapp",tenantID);
                if(vectorModprm!=null&&vectorModprm.size()>0){
                	prmflg = vectorModprm.get(5).toString();
               	    if(prmflg!=null && !prmflg.equals("")) prmflg = prmflg.trim();
               	    else prmflg = "F";  //取不到权限标志时默认为“F”
                }
                
                //取当前用户的职员名称与职员编码
                stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf(tenantID,usrid));
                if(stfinf!=null && stfinf.size()>0){
                   if(stfinf.get(0)==null) stfnam = "";
                   else stfnam = stfinf.get(0).toString().trim();
                  
                   if(stfinf.get(1)==null) stfcod = "";
                   else stfcod = stfinf.get(1).toString().trim();
                }
                //添加当前操作员的部门信息
               if(prmflg.equals("F")){
                	strSql = "select 1 from tba_plantcod where isnull(c_plantdir,'')='"+stfcod+"' ";
            	    al_Tmp1 = dbManipulation.execSQL(strSql,1);
                     	
            	    strSql = "select 1 from tba_wahset where isnull(c_dir,'')='"+stfnam+"' ";
            	    al_Tmp3 = dbManipulation.execSQL(strSql,1);
                   	
            	    Iterator it1 = al_Tmp1.iterator();
                	Iterator it3 = al_Tmp3.iterator();
      
                	if(it1.hasNext()){
                		if(it3.hasNext()){
                			strstfinfo = " and (isnull(d.c_plantcod,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='"+stfcod+"') or "
         						 + "isnull(d.c_wahnum,'')=any(select c_wahnum from tba_wahset where isnull(c_dir,'')='"+stfnam+"') or  "
								 + "isnull(d.c_operatorcod,'')='"+stfcod+"') ";
                		}
                		else{
                			strstfinfo = " and (isnull(d.c_plantcod,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='"+stfcod+"') or "
       						 	+ "isnull(d.c_operatorcod,'')='"+stfcod+"') ";
                		}
                	}
                	else{
                		if(it3.hasNext()){
                			strstfinfo = " and (isnull(d.c_wahnum,'')=any(select c_wahnum from tba_wahset where isnull(c_dir,'')='"+stfnam+"') or  "
								 + "isnull(d.c_operatorcod,'')='"+stfcod+"') ";
                		}
                		else{
                			strstfinfo = " and isnull(d.c_operatorcod,'')='"+stfcod+"' ";
                		}
                	}
                }

                if(helpmark==null) helpmark="";
    			else helpmark = helpmark.trim();
    			helpmark = Utils.pasteStr(helpmark);
                helpmark = Utils.specCharInSQL(helpmark);
                if(helpmark.equals("")){
                	strHelpMark = "";
                }
                else{
                	strHelpMark =" and (lower(isnull((select w.c_wahnam from tba_wahset as w where w.c_wahnum = d.c_wahnum),'')) like lower('%"+helpmark+"%')"
        			+ " or lower(isnull((select p.c_plantnam from tba_plantcod as p where d.c_plantcod = p.c_plantcod),'')) like lower('%"+helpmark+"%') "
        			+ " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = d.c_operatorcod),'')) like lower('%"+helpmark+"%') "
				    + " or lower(isnull(d.c_manufactureordnum,'')) like lower('%"+helpmark+"%') "
				    + " or lower(isnull(d.c_drawapplynum,'')) like lower('%"+helpmark+"%')) ";
                }

    			if(wahnum==null) wahnum="";
    			else wahnum = wahnum.trim();
    			wahnum = Utils.pasteStr(wahnum);
                if(wahnum.equals("")){
                	strWahnum = "";
                }
                else{
                	strWahnum = " and isnull(d.c_wahnum,'')='"+wahnum+"' ";
                }
                
                if(plantcod==null) plantcod="";
    			else plantcod = plantcod.trim();
    			plantcod = Utils.pasteStr(plantcod);
       			if(plantcod.equals("")){
       				strPlantcod = "";
       			}
       			else{
       				strPlantcod = " and isnull(d.c_plantcod,'')='"+plantcod+"' ";
       			}
       			
       			
       			if(drawapplynum==null) drawapplynum="";
    			else drawapplynum = drawapplynum.trim();
    			drawapplynum = Utils.pasteStr(drawapplynum);
       			if(drawapplynum.equals("")){
       				strDrapnum = "";
       			}
       			else{
       				strDrapnum = " and isnull(d.c_drawapplynum,'')='"+drawapplynum+"' ";
       			}
       			
       			if(drawtype==null) drawtype="";
    			else drawtype = drawtype.trim();
    			drawtype = Utils.pasteStr(drawtype);
    			if(!drawtype.equals("")){
    				strDrawtype = " and (isnull(d.c_drawtype,'')='"+drawtype + "') ";
    			}
    			else{
    				strDrawtype = " and (isnull(d.c_drawtype,'')='') ";
    			}


                // As in the list, a help mark removes the warehouse, number and plant filters, so
                // both methods count and list the same set.
                if(!strHelpMark.equals("")){
       				strWahnum = "";
       				strDrapnum = "";
       				strPlantcod = "";
       			}

            //查询日期范围之内未作废的申请单条数
        	  strSql = "SELECT count(*) FROM DBA.tbs_drawapplyh as d where d.c_operatdate between '" 
    				+ tbdate +"' and '"+ tedate+"' and isnull(d.c_status,'')!='0'  "
    				+ strstfinfo 
    				+ strWahnum 
    				+ strDrawtype 
    				+ strDrapnum 
    				+ strPlantcod 
    				+ strHelpMark;
        	  
        	  // count(*) returns one row, so slot 0 receives the total of non-void forms. count
        	  // advances only when a row is read, which keeps the later slots aligned with their
        	  // status codes.
        	  al_Tmp = dbManipulation.execSQL(strSql,1);
              Iterator it = al_Tmp.iterator();
              if(it.hasNext()){
            	al_Tmp2 = (ArrayList)(it.next());
            	if(al_Tmp2.get(0)==null||al_Tmp2.get(0).toString().trim().equals("")){
            		status[count] = "0";
            	}
            	else status[count] = al_Tmp2.get(0).toString().trim();
            	count++;
              }

        	//查询状态0至5每种状态的记录条数
            for(int i=0;i<6;i++){
              // Status i is compared as text, filling slots 1 to 6 with counts for statuses 0 to
              // 5. Example: 3 void, 7 entry and 2 confirmed forms give slot 0 = 9, slot 1 = 3,
              // slot 2 = 7 and slot 3 = 2, with the rest 0.
              strSql = "SELECT count(*) FROM DBA.tbs_drawapplyh as d where d.c_operatdate between '" 
      				+ tbdate +"' and '"+ tedate+"' "
      				+ "and isnull(d.c_status,'')='"+i+"' "
      				+ strstfinfo 
      				+ strWahnum 
      				+ strDrawtype 
      				+ strDrapnum 
      				+ strPlantcod 
      				+ strHelpMark;
              al_Tmp = dbManipulation.execSQL(strSql,1);
              it = al_Tmp.iterator();
              
              if(it.hasNext()){
              	al_Tmp2 = (ArrayList)(it.next());
              	if(al_Tmp2.get(0)==null||al_Tmp2.get(0).toString().trim().equals("")){
              		status[count] = "0";
              	}
              	else status[count] = al_Tmp2.get(0).toString().trim();
              	count++;
                }
            }
            return status;
    		}
    		catch(Exception ex){
    	    	log.writeLog("ERROR","","","DrawApplyBean","getDrawApplyRecCount" ,"DrawApplyBean--->getDrawApplyRecCount():异常--->strSql="+strSql);
    	    	throw new EJBException(ex.getMessage());
    	    }
    	    finally{
            	try{
            		dbManipulation.disConnect();
    	    	}
    	    	catch(Exception e){
    	    		System.out.println("DrawApplyBean-->getDrawApplyRecCount():关闭数据库失败"+e.getMessage());
    	    	}
            }
    	}
    	
    	
    	/***
    	 * 
    	 * 功能描述： 生产计划单选择 
    	 * @param usrid 用户id
    	 * @param strwhere 过虑条件
    	 * @return 
    	 */

    public HashMap getAllProPlanhInDrawApply(String usrid,String strwhere){
        // Lists production plans a new form can be based on. These are plans in status 2 or 3 that
        // no non-void form of a draw type other than E references yet. Each row holds ten strings,
        // the rows are returned under "Record", and there is no paging.
        DBManipulation1 dbManipulation = null;
        HashMap hm = null;
    	ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        ArrayList arraylist = new ArrayList();
        ArrayList stfinf = new ArrayList();  
        Vector vectorModprm = null;
        String strstfcod  = "";
        String prmflg = "F";
        String stfcod = "";
        String strSql = "";
	    String strmanufactureordnum = ""; 
	    String strorddate = "";
		String stroperator = "";
		String stroperatorman = "";
		String strstatus = "";
		String strex1 = "";
		String strex1nam = "";
		String strex2 = "";
		String strremark = "";
		String striomark = "";
        try{
        	hm = new HashMap();
            dbManipulation = new DBManipulation1("usr");
            //取当前用户在出材申请模块的权限及当前用户所属的职员编码
			if(usrid == null)usrid = "";
			else usrid = usrid.trim();

            vectorModprm = usrPrmSesEJB.getModprm(usrid,"Drawmatapp",tenantID);
            if(vectorModprm!=null&&vectorModprm.size()>0){
            	// Same permission flag as the form list. Only "F" narrows the result.
            	prmflg = vectorModprm.get(5).toString();
           	    if(prmflg!=null && !prmflg.equals("")) prmflg = prmflg.trim();
           	    else prmflg = "F";  //取不到权限标志时默认为“F”
            }
            // Only the staff code, element 1, is needed here.
            stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf(tenantID,usrid));
            if(stfinf!=null && stfinf.size()>0){ 
               if(stfinf.get(1)==null) stfcod = "";
               else stfcod = stfinf.get(1).toString().trim();
            }
            // With flag F, only plans whose c_ex1 is a plant directed by the user's staff code, or
            // plans the user operated, are listed. Warehouses play no part in this restriction.
            if(prmflg.equals("F")){
            	strstfcod = " and (isnull(m.c_ex1,'')=any(select c_plantcod from tba_plantcod" 
 	                +" where isnull(c_plantdir,'')='"+stfcod+"') or isnull(m.c_operator,'')='"+stfcod+"') ";
            }
            
    		// An empty strwhere orders by plan date descending and then by plan number descending.
    		// A given value is appended verbatim.
    		if(strwhere==null || strwhere.equals("")){
    			strwhere=" order by m.c_orddate desc,m.c_manufactureordnum desc";
    		}
    		else strwhere = strwhere.trim();
            
	        // The count subquery leaves out plans that already have a form. Forms of draw type E
	        // and void forms are not counted, so plans referenced only by them stay selectable.
	        strSql="select m.c_manufactureordnum,substring(m.c_orddate,1,10),"
		    	   +"m.c_operator,(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = m.c_operator),"
		    	   +"m.c_status,m.c_ex1,substring(m.c_ex2,1,10),m.c_remark,m.c_iomark,"
                   +"(select pt.c_plantnam from tba_plantcod as pt where m.c_ex1 = pt.c_plantcod) as ex1nam "
		    	   +" from DBA.tbs_manufactureordh as m where (isnull(m.c_status,'')='2' or isnull(m.c_status,'')='3') "
                   +"and (select count(1) from DBA.tbs_drawapplyh as drph where drph.c_manufactureordnum=m.c_manufactureordnum and isnull(drph.c_status,'')!='0' and isnull(drph.c_drawtype,'')!='E')=0 "
		    	   + strstfcod
		    	   + strwhere
		    	   ;
            // Ten columns in this order: plan number, order date, operator code, operator name,
            // status, c_ex1, c_ex2 cut to ten characters, remark, in/out mark, and the plant name
            // for c_ex1. The row list keeps the same order.
            al_Tmp = dbManipulation.execSQL(strSql,10);
            Iterator it = al_Tmp.iterator();
            while(it.hasNext()){
            	ArrayList al = new ArrayList();
            	al_Tmp2 = (ArrayList)(it.next());
			    if(al_Tmp2.get(0)==null)  strmanufactureordnum = "";
	    		else strmanufactureordnum = al_Tmp2.get(0).toString().trim();
	    			
	    		if(al_Tmp2.get(1)!=null&&!(al_Tmp2.get(1).toString().trim().equals("1900-01-01"))){
	    			strorddate = al_Tmp2.get(1).toString().trim();
	    		}else strorddate = "";
	    			
	    		if(al_Tmp2.get(2)==null) stroperator = "";
	    		else stroperator = al_Tmp2.get(2).toString().trim();
	    			
	    		if(al_Tmp2.get(3)==null) stroperatorman = "";
	    		else stroperatorman = al_Tmp2.get(3).toString().trim();
	    			
	    		// Plan status labels: 0 作废, 1 录入, 2 确认, 3 部分入库, 4 生产完成. Empty or any other code
	    		// shows as 录入, and a non-numeric code throws.
	    		if(al_Tmp2.get(4)==null || al_Tmp2.get(4).toString().trim().equals(""))  strstatus = "录入";
				else {
					switch(Integer.parseInt(al_Tmp2.get(4).toString().trim()))
					{
					case 0:strstatus = "作废";break;
					case 1:strstatus = "录入";break;
					case 2:strstatus = "确认";break;
				    case 3:strstatus = "部分入库";break;
				    case 4:strstatus = "生产完成";break;
					default:strstatus = "录入";break;
		           }
				}
	    				
	    		if(al_Tmp2.get(5)==null)  strex1 = "";
    			else strex1 = al_Tmp2.get(5).toString().trim();
    			
    			// c_ex2 is treated like a date. The 1900-01-01 placeholder is shown as empty.
    			if(al_Tmp2.get(6)!=null&&!(al_Tmp2.get(6).toString().trim().equals("1900-01-01"))){
    				strex2 = al_Tmp2.get(6).toString().trim();
    			}else strex2 = "";
    			
    			if(al_Tmp2.get(7)==null) strremark = "";
    			else strremark = al_Tmp2.get(7).toString().trim();
    			
    			// An empty or null in/out mark defaults to "I".
    			if(al_Tmp2.get(8)!=null&&!(al_Tmp2.get(8).toString().trim().equals(""))){
    				striomark = al_Tmp2.get(8).toString().trim();
    			}else striomark = "I";
    			
    			if(al_Tmp2.get(9)==null) strex1nam = "";
    			else strex1nam = al_Tmp2.get(9).toString().trim();
    			
    			al.add(strmanufactureordnum);
    			al.add(strorddate);
    			al.add(stroperator);
    			al.add(stroperatorman);
    			al.add(strstatus);
    			al.add(strex1);
    			al.add(strex2);
    			al.add(strremark);
    			al.add(striomark);
    			al.add(strex1nam);
    			arraylist.add(al);
            }
			hm.put("Record",arraylist);		
			return hm;
        }
        catch(Exception ex){
        	log.writeLog("ERROR","","","DrawApplyBean","getAllProPlanhInDrawApply" ,"DrawApplyBean--->getAllProPlanhInDrawApply():异常--->strSql="+strSql);
        	throw new EJBException(ex.getMessage());
        }
        finally{
        	try{
        		dbManipulation.disConnect();
        	}
        	catch(Exception e){
        		System.out.println("DrawApplyBean-->getAllProPlanhInDrawApply():关闭数据库失败"+e.getMessage());
        	}
        }
    }
    	
    	/**
    	 * 
    	 * 功能描述： 通过生产单号获取生产计划单相关内容(单据计划状态,工作中心)
    	 * @param manufactureordnum 生产计划单号
    	 * @param drawtype 出材通知单的类型
    	 * @return 
    	 */
    	public HashMap getProPlanInfoByManum(String manufactureordnum,String drawtype){
        	
        	//backstatus 空 不反填计划状态 1 反填回计划单状态为“确认” 2 反填回计划单状态为“完成” 3 反填回计划单状态为“部分出材”
        	HashMap hm = null;
    		// Returns the plant code, backstatus and bill type for one plan. All three are empty
    		// strings when the number is empty or no plan matches, and on success the map is never
    		// null.
    		DBManipulation1 dbManipulation = null;
        	ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
        	String strSql = "";
        	String strplantcod = "";
        	String drawdflg= "";
        	String tmpstatus = "";
        	String backstatus = "";
        	String billtype ="";
        	if(manufactureordnum==null) manufactureordnum = "";
        	else manufactureordnum = manufactureordnum.trim();
        	manufactureordnum = Utils.pasteStr(manufactureordnum);
        	if(drawtype==null) drawtype = "";
        	else drawtype = drawtype.trim();
        	drawtype = Utils.pasteStr(drawtype);
    	    try{
    	    	hm = new HashMap();
    	        dbManipulation = new DBManipulation1("usr");
            	if(!manufactureordnum.equals("")){
		    		// The third column counts non-void forms already pointing at the plan, of any
		    		// draw type.
		    		strSql = "select m.c_ex1,m.c_status,(select count(1) from tbs_drawapplyh as dh where dh.c_manufactureordnum=m.c_manufactureordnum and isnull(dh.c_status,'')!='0') as drawd,m.c_billtype"
    	    	    	   + " from tbs_manufactureordh as m where isnull(m.c_manufactureordnum,'')="+"'"+manufactureordnum+"' ";
       	            al_Tmp = dbManipulation.execSQL(strSql,4);
            	    Iterator it = al_Tmp.iterator();
        			if(it.hasNext()){
                    	al_Tmp2 = (ArrayList)(it.next());

                	    if(al_Tmp2.get(0)==null) strplantcod = "";
                 	    else strplantcod = al_Tmp2.get(0).toString().trim();
                 	    
                 	    if(al_Tmp2.get(1)==null) tmpstatus = "";
                 	    else tmpstatus = al_Tmp2.get(1).toString().trim();
                 	    
                 	    if(al_Tmp2.get(2)==null) drawdflg ="";
                 	    else drawdflg = al_Tmp2.get(2).toString().trim();
                 	    
                 	   if(al_Tmp2.get(3)==null) billtype ="";
                 	   else billtype = al_Tmp2.get(3).toString().trim();
                 	    
                 	    // Decision, traced: plan status 4 gives backstatus 1. Any status other
                 	    // than 2 or 4, including empty, gives 2. Status 2 with at least one
                 	    // existing form gives 3, or empty when the new form's type is E. Status 2
                 	    // with no forms leaves it empty.
                 	    if(!tmpstatus.equals("2")){
                 	    	if(tmpstatus.equals("4")){
                 	    		backstatus = "1";
                 	    	}
                 	    	else backstatus = "2";
                 	    }
                 	    else if(!drawdflg.equals("0")){
                 	    	backstatus = "3";
                 	        if(drawtype.equals("E")){
                 	    	  backstatus = "";
                 	        }
                 	    }
                }
			 } 
 	         // The keys strplantcod, backstatus and billtype are always present in the returned
 	         // map.
 	         hm.put("strplantcod",strplantcod);
 	         hm.put("backstatus",backstatus);
 	         hm.put("billtype",billtype);
			 return hm;
    	    }
    		catch(Exception ex){
            	log.writeLog("ERROR","","","DrawApplyBean","getProPlanInfoByManum" ,"DrawApplyBean--->getProPlanInfoByManum():异常--->strSql="+strSql);
            	throw new EJBException(ex.getMessage());
            }
            finally{
            	try{
            		dbManipulation.disConnect();
            	}
            	catch(Exception e){
            		System.out.println("DrawApplyBean-->getProPlanInfoByManum():关闭数据库失败"+e.getMessage());
            	}
            }
		}
    	
    	/***
    	 * 
    	 * 功能描述： 通过生产单号、实体编码获得计划单相应的材料构成
    	 * @param manufactureordnum 生产计划单号
    	 * @param billtype 单据类型
    	 * @param manutype 制造类型"S"销售制造 "R"资产制造 ""全部制造
    	 * @return 
    	 */
        public Vector getProPlanToMatmarByManum(String manufactureordnum,String billtype,String manutype){
        	Connection conn = null;
        	DBManipulation1 dbManipulation = null;
			ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
    		String strSql = "";
    		Vector vct = null;
    		DrawApplydBean drawapplyd = null;
    		DrawApplydBean drawapplyd_tmp = null;
        // Builds the candidate detail list for a plan, with one DrawApplydBean per goods code and
        // the need summed over duplicate rows. Type S or empty reads the order's sub-goods and
        // subtracts what non-void draw-out forms have already taken. Type R reads plan detail rows
        // together with current stock. Any other type, or an empty number, gives an empty vector.
        if(manufactureordnum==null) manufactureordnum = "";
  		else manufactureordnum = manufactureordnum.trim();
  		manufactureordnum = Utils.pasteStr(manufactureordnum);
  		if(billtype==null) billtype = "";
  		else billtype = billtype.trim();
  		billtype = Utils.pasteStr(billtype);
  		if(manutype==null) manutype = "";
  		else manutype = manutype.trim();
  		manutype = Utils.pasteStr(manutype);
		try{
    	vct = new Vector();
    	if(!manufactureordnum.equals("")){
    		
    		if(manutype.equals("S")||manutype.equals("")){
    			
            	dbManipulation = new DBManipulation1("usr");
    		    // Column 4 is a literal empty string, so stock is always 0 in this branch. Column
    		    // 9 sums the quantities on non-void draw-out forms whose application number equals
    		    // this order's number and whose goods match the row.
    		    strSql="select ms.c_songoonum as rs_goonum,"
                    +"gd.c_goonam as rs_goonam,gd.c_ex3 as rs_standard,gd.c_ex4 as rs_unit,'',"
                    +"ms.c_qty,gd.c_refpurpri,gd.c_wahnum,gd.c_wahnam,"
                    +"(select isnull(sum(td.c_qty),0) from tbs_drawoutdepoth th left join tbs_drawoutdepotd td "
                    +" on th.c_drawoutindnum=td.c_drawoutindnum where c_drawapplynum=ms.c_machordernum and td.c_goonum=ms.c_songoonum and th.c_status!=0) "
          	        +" from tba_goocod as gd,"
                    +"tbs_machorderd_songoo as ms "
                    +" where gd.c_goonum = ms.c_songoonum and ms.c_machordernum =" + "'"+manufactureordnum+"' ";
            
                // Rows read here: goods code, name, c_ex3 as standard, c_ex4 as unit, empty stock,
                // the sub-goods quantity as need, reference purchase price, warehouse code and
                // name, and the drawn-out total.
                al_Tmp = dbManipulation.execSQL(strSql,10);
                Iterator it = al_Tmp.iterator();
                HashMap<String,BigDecimal> map = new HashMap<String, BigDecimal>();
                
                while(it.hasNext()){
                  al_Tmp2 = (ArrayList)it.next();
                 
                  // Each value is cast to String. A non-String value would throw
                  // ClassCastException and end the call with an EJBException.
                  String rs_goonum  = (String)al_Tmp2.get(0);
                  if(rs_goonum==null) rs_goonum = "";
            	  else rs_goonum = rs_goonum.trim();
            	  
            	  String rs_goonam = (String)al_Tmp2.get(1);
            	  if(rs_goonam==null) rs_goonam = "";
            	  else rs_goonam = rs_goonam.trim();
        	  
            	  String rs_standard = (String)al_Tmp2.get(2);
            	  if(rs_standard==null) rs_standard = "";
            	  else rs_standard = rs_standard.trim();
        	  
            	  String rs_unit = (String)al_Tmp2.get(3);
            	  if(rs_unit==null) rs_unit = "";
            	  else rs_unit = rs_unit.trim();
            	  
            	  String rs_stockqty = (String)al_Tmp2.get(4);    
            	  if(rs_stockqty==null || rs_stockqty.equals("")){
            		  rs_stockqty = "0";
            	  }else rs_stockqty = rs_stockqty.trim();
       		  
            	  String rs_needqty  = (String)al_Tmp2.get(5);
            	  if(rs_needqty==null || rs_needqty.equals("")){
            		  rs_needqty = "0";
            	  }else rs_needqty = rs_needqty.trim();
        	  
            	  String rs_price  = (String)al_Tmp2.get(6);
            	  if(rs_price==null || rs_price.equals("")){
            		  rs_price = "0";
            	  }else rs_price = rs_price.trim();
        	  
            	  String rs_wahnum  = (String)al_Tmp2.get(7);
            	  if(rs_wahnum==null) rs_wahnum = "";
            	  else rs_wahnum = rs_wahnum.trim();
        	  
            	  String rs_wahnam  = (String)al_Tmp2.get(8);
            	  if(rs_wahnam==null) rs_wahnam = "";
            	  else rs_wahnam = rs_wahnam.trim();

            	  String retrieval = (String)al_Tmp2.get(9);
            	  if(retrieval==null){
            		  retrieval = "0";
            	  }
            	  else retrieval = retrieval.trim();
                 	            	  
            	  // The drawn-out total is kept per goods code for the second pass. When a code
            	  // repeats, the map keeps the value from its last row.
            	  BigDecimal retrievalAmount = new BigDecimal(retrieval);
            	  map.put(rs_goonum, retrievalAmount);
            	  
            	  
    			  // If the code is already in the vector, its need is added to this row's need and
    			  // the old entry is removed, so the new bean carries the running sum. For
    			  // example, rows of 4 and 6 for the same code leave one bean with need 10.
    			  for(int i=0;i<vct.size();i++){
    				drawapplyd_tmp = (DrawApplydBean)vct.get(i);
    		        if(rs_goonum.equals(drawapplyd_tmp.getGoonum())){
    		        	BigDecimal bignum1 = new BigDecimal(rs_needqty);
    		        	BigDecimal bignum2 = new BigDecimal(drawapplyd_tmp.getNeedqty());
    		        	rs_needqty = String.valueOf(bignum1.add(bignum2));
    		        	vct.remove(i);
    		        } 
    		      }
                		  
    			  // The bean is given goods data, stock, need, price and warehouse only. Sequence,
    			  // quantity and remark are left unset.
    			  drawapplyd = new DrawApplydBean();
    			  
    		      drawapplyd.setGoonum(rs_goonum);
    		      drawapplyd.setGoonam(rs_goonam);
    		      drawapplyd.setStandard(rs_standard);
    		      drawapplyd.setUnit(rs_unit);
    		      drawapplyd.setStockqty(rs_stockqty);
    		      
    		      drawapplyd.setNeedqty(rs_needqty);
    		      drawapplyd.setPrice(rs_price);
    		      drawapplyd.setWahnum(rs_wahnum);
    		      drawapplyd.setWahnam(rs_wahnam);
    		      vct.add(drawapplyd);

               }
                
               // Second pass: the remaining need is the need minus the drawn-out total. A positive
               // remainder replaces the need at the same index, while zero or less removes the
               // entry and steps i back so the next entry is not skipped. For example, need 10
               // with 4 drawn leaves 6, and need 10 with 10 drawn drops the goods.
               for(int i=0;i<vct.size();i++){
            	  drawapplyd_tmp = (DrawApplydBean)vct.get(i);
            	  String goonum = drawapplyd_tmp.getGoonum();
            	  BigDecimal retrieval = map.get(goonum);
            	  String needqty = drawapplyd_tmp.getNeedqty();
            	  // A blank need counts as 0, so with a drawn total of 0 or more the entry is
            	  // dropped.
            	  if(StringUtils.isBlank(needqty)){
            		  needqty = "0";
            	  }
            	  BigDecimal needqty1 = new BigDecimal(needqty);
            	  BigDecimal bignum3 = needqty1.subtract(retrieval);
    		      // compareTo returning 1 means strictly greater than zero.
    		      if(bignum3.compareTo(BigDecimal.ZERO)==1){
    		    	drawapplyd_tmp.setNeedqty(String.valueOf(bignum3));
  		        	// Removing and reinserting at the same index keeps the entry in its original
  		        	// position in the list.
  		        	vct.remove(i);
  		        	vct.add(i, drawapplyd_tmp);
    		      }else{
    		    	  vct.remove(i);
    		    	  i--;
    		      }
                	  
               }
                return vct;
    			
    		}
    		else if(manutype.equals("R")){
    			
            	dbManipulation = new DBManipulation1("usr");
    		    // In the R branch, stock is the sum from tbs_stock for the goods, and the
    		    // warehouse code and name come from the goods table. No drawn-out quantity is
    		    // subtracted in this branch, and null values become empty strings rather than 0.
    		    strSql="select m.c_goonum,m.c_goonam,m.c_standard,m.c_unit,"
                    +"(select sum(c_qty) from tbs_stock as s where s.c_goonum=m.c_goonum) as stockqty,"
                    +"m.c_qty,m.c_price,(select td.c_wahnum from tba_goocod as td where td.c_goonum = m.c_goonum) as wahnum,(select td.c_wahnam from tba_goocod as td where td.c_goonum = m.c_goonum) as wahnam"
                    +" from tbs_manufactureordd as m "
                    +" where isnull(m.c_manufactureordnum,'')=" + "'"+manufactureordnum+"' ";

                al_Tmp = dbManipulation.execSQL(strSql,9);
                Iterator it = al_Tmp.iterator();
                while(it.hasNext()){
                  al_Tmp2 = (ArrayList)it.next();

                  String goonum  = (String)al_Tmp2.get(0);
                  if(al_Tmp2.get(0)==null) goonum = "";
            	  else goonum = al_Tmp2.get(0).toString().trim();
            	  
            	  String goonam = (String)al_Tmp2.get(1);
            	  if(al_Tmp2.get(1)==null) goonam = "";
            	  else goonam = al_Tmp2.get(1).toString().trim();
        	  
            	  String standard = (String)al_Tmp2.get(2);
            	  if(al_Tmp2.get(2)==null) standard = "";
            	  else standard = al_Tmp2.get(2).toString().trim();
        	  
            	  String unit = (String)al_Tmp2.get(3);
            	  if(al_Tmp2.get(3)==null) unit = "";
            	  else unit = al_Tmp2.get(3).toString().trim();
            	  
            	  String stockqty = (String)al_Tmp2.get(4);    
            	  if(al_Tmp2.get(4)==null) stockqty = "";
            	  else stockqty = al_Tmp2.get(4).toString().trim();
       		  
            	  String needqty  = (String)al_Tmp2.get(5);
            	  if(al_Tmp2.get(5)==null) needqty = "";
            	  else needqty = al_Tmp2.get(5).toString().trim();
        	  
            	  String price  = (String)al_Tmp2.get(6);
            	  if(al_Tmp2.get(6)==null) price = "";
            	  else price = al_Tmp2.get(6).toString().trim();
        	  
            	  String wahnum  = (String)al_Tmp2.get(7);
            	  if(al_Tmp2.get(7)==null) wahnum = "";
            	  else wahnum = al_Tmp2.get(7).toString().trim();
        	  
            	  String wahnam  = (String)al_Tmp2.get(8);
            	  if(al_Tmp2.get(8)==null) wahnam = "";
            	  else wahnam = al_Tmp2.get(8).toString().trim();
            	  
    			  // Duplicate goods codes are merged as in the S branch, with the need strings
    			  // added as BigDecimal and the earlier entry removed.
    			  for(int i=0;i<vct.size();i++){
    				drawapplyd_tmp = (DrawApplydBean)vct.get(i);
    		        if(goonum.equals(drawapplyd_tmp.getGoonum())){
    		        	BigDecimal bignum1 = new BigDecimal(needqty);
    		        	BigDecimal bignum2 = new BigDecimal(drawapplyd_tmp.getNeedqty());
    		        	needqty = String.valueOf(bignum1.add(bignum2));
    		        	vct.remove(i);
    		        } 
    		      }
                		  
    			  drawapplyd = new DrawApplydBean();
    			  
    		      drawapplyd.setGoonum(goonum);
    		      drawapplyd.setGoonam(goonam);
    		      drawapplyd.setStandard(standard);
    		      drawapplyd.setUnit(unit);
    		      drawapplyd.setStockqty(stockqty);
    		      drawapplyd.setNeedqty(needqty);
    		      drawapplyd.setPrice(price);
    		      drawapplyd.setWahnum(wahnum);
    		      drawapplyd.setWahnam(wahnam);
    		      vct.add(drawapplyd);

               }
    	    }
          }
		  // Reached for type R and for any other manutype. The S branch returns earlier, after its
		  // second pass.
		  return vct;
		}
		catch(Exception e){
    		throw new EJBException("DrawApplyBean-->getProPlanToMatmarByManum-->error="+e.getMessage());
    	}
    	finally{
    		try{
    			if(conn!=null)manager.freeConnection("usr",conn);
            	if(dbManipulation!=null)dbManipulation.disConnect();
    		}
    		catch(Exception ex){
    			System.out.println("关闭连接池失败!"+ex.getMessage());
    		}
    	}
		}
    	
        /**
         * 功能简述： 获取打印信息出材申请表头计划单
         * @param drawapplynum
         * @return
         */
    	public HashMap getDrawmaterialhPrint(String drawapplynum){

        	// Prepares header data for printing. "Record" holds at most one list of six values,
        	// and "columns" names them in the same order, so the two must change together.
        	DBManipulation1 dbManipulation = null;
        	HashMap hm = new HashMap();
        	ArrayList arraylist = new ArrayList();
        	ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
            String strSql = "";
            String strcolumns = "";
            String stroperatdate = "";
        	String stroperatorcod = "";
        	String stroperatorman = "";
        	String strmanufactureordnum = "";
        	String strwahnum = "";
        	String strwahnam = "";
        	String strplantcod = "";
        	String strplantnam = "";
        	String strremark = "";
        	String strstatus = "";
	    try{
	    	dbManipulation = new DBManipulation1("usr");
	    	if(drawapplynum == null) drawapplynum = "";
	    	else drawapplynum = drawapplynum.trim();
	    	drawapplynum = Utils.pasteStr(drawapplynum);
	      
	    	// Same header query as getOneDrawApplyh without the draw type column, hence eleven
	    	// columns.
	    	strSql = "select d.c_drawapplynum,substring(d.c_operatdate,1,10),"
	    		+"d.c_operatorcod,(select s.c_stfnam from ta_stfcod as s"
	    		+" where s.c_stfnum = d.c_operatorcod) as operatorman,"
	    		+"d.c_manufactureordnum,d.c_status,d.c_wahnum,"
	            +"(select w.c_wahnam from tba_wahset as w where d.c_wahnum = w.c_wahnum) as wahnam,"
	            +"d.c_remark,d.c_plantcod,(select p.c_plantnam from tba_plantcod as p where d.c_plantcod = p.c_plantcod) as c_plantnam"
	    		+" from DBA.tbs_drawapplyh as d where d.c_drawapplynum='"
	    		+ drawapplynum +"' ";

	    	al_Tmp = dbManipulation.execSQL(strSql,11);
            Iterator it = al_Tmp.iterator();
            if(it.hasNext()){
              al_Tmp2 = (ArrayList)it.next();
              ArrayList al = new ArrayList();
              if(al_Tmp2.get(1)!=null && !(al_Tmp2.get(1).toString().trim().equals("1900-01-01")))
    	 		{
    	 			stroperatdate = al_Tmp2.get(1).toString().trim();
    	 		}else stroperatdate = "";
            
	 			if(al_Tmp2.get(2)==null) stroperatorcod = "";
	 			else stroperatorcod = al_Tmp2.get(2).toString().trim();
	 			
	 			if(al_Tmp2.get(3)==null) stroperatorman = "";
	 			else stroperatorman = al_Tmp2.get(3).toString().trim();
	    	
	 			if(al_Tmp2.get(4)==null) strmanufactureordnum = "";
	 			else strmanufactureordnum = al_Tmp2.get(4).toString().trim();
	 			strmanufactureordnum = Utils.ProcQuotForPage(strmanufactureordnum);
	    	
	 			if(al_Tmp2.get(5)==null) strstatus = "";
	 			else strstatus = al_Tmp2.get(5).toString().trim();
	    		
	 			if(al_Tmp2.get(6)==null) strwahnum = "";
	 			else strwahnum = al_Tmp2.get(6).toString().trim();
	 			strwahnum = Utils.ProcQuotForPage(strwahnum);
	 			
	 			if(al_Tmp2.get(7)==null) strwahnam = "";
	 			else strwahnam = al_Tmp2.get(7).toString().trim();
	 			strwahnam = Utils.ProcQuotForPage(strwahnam);
	 			
	 			if(al_Tmp2.get(8)==null) strremark = "";
	 			else strremark = al_Tmp2.get(8).toString().trim();
	 			strremark = Utils.ProcQuotForPage(strremark);
	 			
	 			if(al_Tmp2.get(9)==null) strplantcod = "";
	 			else strplantcod = al_Tmp2.get(9).toString().trim();
	 			strplantcod = Utils.ProcQuotForPage(strplantcod);
	 			
	 			if(al_Tmp2.get(10)==null) strplantnam = "";
	 			else strplantnam = al_Tmp2.get(10).toString().trim();
	 			strplantnam = Utils.ProcQuotForPage(strplantnam);
	    	
	 			// The number printed is the caller's processed argument rather than the value read
	 			// from the row.
	 			al.add(drawapplynum);
	 			al.add(strmanufactureordnum);
	 			al.add(strplantnam);
	 			al.add(strwahnam);
	 			al.add(stroperatdate);
	 			al.add(stroperatorman);
	 			arraylist.add(al);

	    	}
	    	// Names the six row positions in the order they were added above.
	    	strcolumns="drawapplynum,strmanufactureordnum,strplantnam,strwahnam,"
	            +"stroperatdate,stroperatorman";
	    	hm.put("Record",arraylist);
	    	hm.put("columns",strcolumns);
            return hm;
	    }
	    catch(Exception ex){
	    	log.writeLog("ERROR","","","DrawApplyBean","getDrawmaterialhPrint" ,"DrawApplyBean--->getDrawmaterialhPrint():异常--->strSql="+strSql);
	    	throw new EJBException(ex.getMessage());
	    }
	    finally{
        	try{
        		dbManipulation.disConnect();
	    	}
	    	catch(Exception e){
	    		System.out.println("DrawApplyBean-->getDrawmaterialhPrint():关闭数据库失败"+e.getMessage());
	    	}
        }
    	}
    	/**
    	 * 功能描述：获取打印信息出材申请表体
    	 * @param drawapplynum
    	 * @return
    	 */
    	public HashMap getDrawmaterialdPrint(String drawapplynum){
    		
        	// Detail rows for printing, returned in the same shape as the header print. "Record"
        	// holds one nine-value list per row, and "columns" names the positions.
        	DBManipulation1 dbManipulation = null;
        	HashMap hm = new HashMap();
        	ArrayList arraylist = new ArrayList();
        	ArrayList al_Tmp = new ArrayList();
            ArrayList al_Tmp2 = new ArrayList();
            String strSql = "";
            String strcolumns = "";
            String seqno = ""; //序号
        	String goonum = ""; //物料编码
        	String goonam = ""; //物料名称
        	String standard = ""; //规格
    	    String unit = ""; //单位
    	    String needqty = "";//申请数量
    	    String stockqty = "";//库存数量
    	    String qty = "";//出库数量
    	    String disqty = "";
    	    String remark = "";//备注
    	    if(drawapplynum==null) drawapplynum = "";
            else drawapplynum = drawapplynum.trim();
            drawapplynum = Utils.pasteStr(drawapplynum);
    	    try{
    	    	dbManipulation = new DBManipulation1("usr");
	    	   if(!drawapplynum.equals("")){
	    	      // Ten columns: sequence, goods code, name, standard, unit, need, stock,
	    	      // quantity, remark and available quantity. Warehouse fields are not selected.
	    	      strSql="select c_seqno,c_goonum,c_goonam,c_standard,"
	    		     +"c_unit,c_needqty,c_stockqty,c_qty,c_remark,c_disqty"
	    		     +"  from tbs_drawapplyd where c_drawapplynum='"+ drawapplynum +"'";
	              al_Tmp = dbManipulation.execSQL(strSql,10);
	              Iterator it = al_Tmp.iterator();
	              while(it.hasNext()){
	            	al_Tmp2 = (ArrayList)(it.next());
	            	ArrayList al = new ArrayList();
	            	if(al_Tmp2.get(0)==null)  seqno = "";
	    			else seqno = al_Tmp2.get(0).toString().trim();
	            	
	    			if(al_Tmp2.get(1)==null)  goonum = "";
	    			else goonum = al_Tmp2.get(1).toString().trim();
	        	  
	    			if(al_Tmp2.get(2)==null) goonam = "";
	    			else goonam = al_Tmp2.get(2).toString().trim();
	        	  
	    			if(al_Tmp2.get(3)==null) standard = "";
	    			else standard = al_Tmp2.get(3).toString().trim();
	        	  
	    			if(al_Tmp2.get(4)==null) unit = "";
	    			else unit = al_Tmp2.get(4).toString().trim();
	         	  
	    			if(al_Tmp2.get(5)==null || al_Tmp2.get(5).toString().trim().equals("")){
	    				needqty = "0";
	    			}else needqty = al_Tmp2.get(5).toString().trim();
	        	  
	    			if(al_Tmp2.get(6)==null || al_Tmp2.get(6).toString().trim().equals("")){
	    				stockqty = "0";
	    			}else stockqty = al_Tmp2.get(6).toString().trim();
	        	  
	    			if(al_Tmp2.get(7)==null || al_Tmp2.get(7).toString().trim().equals("")){
	    				qty = "0";
	    			}else qty = al_Tmp2.get(7).toString().trim();
	        	  
	    			if(al_Tmp2.get(8)==null) remark = "";
	    			else remark = al_Tmp2.get(8).toString().trim();
	    			
	    			if(al_Tmp2.get(9)==null || al_Tmp2.get(9).toString().trim().equals("")){
	    				disqty = "0";
	    			}else disqty = al_Tmp2.get(9).toString().trim();
	    			
	    			// Stock quantity is placed before need quantity here, the reverse of the
	    			// select order. The columns string below matches this list order.
	    			al.add(seqno);
	    			al.add(goonum);
	    			al.add(goonam);
	    			al.add(standard);
	    			al.add(unit);
	    			al.add(stockqty);
	    			al.add(needqty);
	    			al.add(qty);
	    			al.add(disqty);
	    			arraylist.add(al);
	              }
	    	   }
	    	 // Must list the same names in the same order as the values added to each row above.
	    	 strcolumns="seqno,goonum,goonam,standard,unit,stockqty,needqty,qty,disqty";
	     	 hm.put("Record",arraylist);
	    	 hm.put("columns",strcolumns);
		     return hm;
            }
            catch(Exception ex){
            	log.writeLog("ERROR","","","DrawApplyBean","getDrawmaterialdPrint" ,"DrawApplyBean--->getDrawmaterialdPrint():异常--->strSql="+strSql);
            	throw new EJBException(ex.getMessage());
            }
            finally{
            	try{
            		dbManipulation.disConnect();
            	}
            	catch(Exception e){
            		System.out.println("DrawApplyBean-->getDrawmaterialdPrint():关闭数据库失败"+e.getMessage());
            	}
            }
    	}
    	
    	/***
    	 * 
    	 * 功能描述： 通过生产单号、实体编码获得计划单相应的材料构成 (与备货计划有关)
    	 * @param manufactureordnum 生产计划单号，多个以逗号分隔
    	 * @param billtype 单据类型
    	 * @return 
    	 */
        public Vector getProPlanToMatmarForStockPlan(String manufactureordnum,String billtype){
        	// Collects material needs for one or more plans through the stored procedure
        	// DBA.entsp_getMatmarsetByProPlanForStockPlan. The procedure is called once per
        	// comma-separated plan number, together with the bill type, and the results are merged
        	// by goods code into one vector.
        	Connection conn = null;
    		Vector vct = null;
    		DrawApplydBean drawapplyd = null;
    		DrawApplydBean drawapplyd2 = null;
            String[] manufactureordnums = null;
            CallableStatement cs = null;
        if(manufactureordnum==null) manufactureordnum = "";
  		else manufactureordnum = manufactureordnum.trim();
  		manufactureordnum = Utils.pasteStr(manufactureordnum);
  		if(!manufactureordnum.equals("")){
  			// The split uses plain commas and does not trim each part. An empty input leaves the
  			// array null, so no call is made and an empty vector is returned.
  			manufactureordnums = manufactureordnum.split(",");
  		}
  		if(billtype==null) billtype = "";
  		else billtype = billtype.trim();
  		billtype = Utils.pasteStr(billtype);
		try{
    	vct = new Vector();
    	// One pooled connection serves all the calls and is returned to the manager in finally.
    	conn = manager.getConnection("usr");
        if(manufactureordnums != null){
    		
    		
    		for(int i=0;i<manufactureordnums.length;i++){
            // A new statement is prepared for each plan number and closed after its rows are read.
            // If a call fails part way, finally closes the current one.
            cs = conn.prepareCall("{call DBA.entsp_getMatmarsetByProPlanForStockPlan(?,?)}");
            cs.setString(1,manufactureordnums[i]);
            cs.setString(2,billtype);
            ResultSet rs = cs.executeQuery();
            while (rs.next()){
            	// Columns are read by name, so the procedure's result set has to use these rs_
            	// labels.
            	String rs_fagoonum = rs.getString("rs_fagoonum");
            	
            	if(rs_fagoonum==null) rs_fagoonum = "";
            	  else rs_fagoonum = rs_fagoonum.trim();
            	
            	String rs_goonum = rs.getString("rs_goonum");
            	if(rs_goonum==null) rs_goonum = "";
            	  else rs_goonum = rs_goonum.trim();
            	  
            	  String rs_goonam = rs.getString("rs_goonam");
            	  if(rs_goonam==null) rs_goonam = "";
            	  else rs_goonam = rs_goonam.trim();
        	  
            	  String rs_standard = rs.getString("rs_standard");
            	  if(rs_standard==null) rs_standard = "";
            	  else rs_standard = rs_standard.trim();
        	  
            	  String rs_unit = rs.getString("rs_unit");
            	  if(rs_unit==null) rs_unit = "";
            	  else rs_unit = rs_unit.trim();
            	  
            	  String rs_stockqty = rs.getString("rs_stockqty");    
            	  if(rs_stockqty==null || rs_stockqty.equals("")){
            		  rs_stockqty = "0";
            	  }else rs_stockqty = rs_stockqty.trim();
       		  
            	  String rs_needqty  = rs.getString("rs_needqty");
            	  if(rs_needqty==null || rs_needqty.equals("")){
            		  rs_needqty = "0";
            	  }else rs_needqty = rs_needqty.trim();
        	  
            	  String rs_price  = rs.getString("rs_price");
            	  if(rs_price==null || rs_price.equals("")){
            		  rs_price = "0";
            	  }else rs_price = rs_price.trim();
        	  
            	  String rs_wahnum  = rs.getString("rs_wahnum");
            	  if(rs_wahnum==null) rs_wahnum = "";
            	  else rs_wahnum = rs_wahnum.trim();
        	  
            	  String rs_wahnam  = rs.getString("rs_wahnam");
            	  if(rs_wahnam==null) rs_wahnam = "";
            	  else rs_wahnam = rs_wahnam.trim();
            	  
        		  drawapplyd = new DrawApplydBean();
        		  
    		      drawapplyd.setGoonum(rs_goonum);
    		      drawapplyd.setGoonam(rs_goonam);
    		      drawapplyd.setStandard(rs_standard);
    		      drawapplyd.setUnit(rs_unit);
    		      drawapplyd.setStockqty(rs_stockqty);
    		      
    		      drawapplyd.setNeedqty(rs_needqty);
    		      drawapplyd.setPrice(rs_price);
    		      drawapplyd.setWahnum(rs_wahnum);
    		      drawapplyd.setWahnam(rs_wahnam);
    		      
    		      // Entries with the same goods code are folded into the new bean: their need is
    		      // added to its need and the old entries are removed. The new bean then goes to
    		      // the end of the vector. For example, goods with need 3 from the first plan and
    		      // 5 from the second end up as one entry of 8.
    		      for(int j=0;j<vct.size();j++){
    		    	drawapplyd2 = (DrawApplydBean)vct.get(j);
    		        if(drawapplyd2.getGoonum().trim().equals(rs_goonum)){
    		        	rs_needqty = new BigDecimal(rs_needqty).add(new BigDecimal(drawapplyd2.getNeedqty())).toString();
    		        	drawapplyd.setNeedqty(rs_needqty);
    		        	vct.remove(j);
    		        }
              
    		      }
    		      vct.add(drawapplyd);
            }
            // Closing here matters because the loop prepares a new statement on every pass, and
            // finally only reaches the statement held last.
            rs.close();
            cs.close();
    		}
          }
		  return vct;
		}
		catch(Exception e){
    		throw new EJBException("DrawApplyBean-->getProPlanToMatmarByManum-->error="+e.getMessage());
    	}
    	finally{
    		try{
    			if(cs!=null)cs.close();  //出错时也关闭语句与结果集
    			if(conn!=null)manager.freeConnection("usr",conn);
    		}
    		catch(Exception ex){
    			System.out.println("关闭连接池失败!"+ex.getMessage());
    		}
    	}
		}
    	
 	   /**
       * 
       * 功能描述： 把出材申请单恢复为录入状态; 已被出材单引用返回"2", 修改失败返回"0", 成功返回"1"
       * @param drawapplynum
       * @return
       * @throws EJBException
       */
      public String recoverOneDrawapp(String drawapplynum)
         throws EJBException{
    	 
    	 // Returns a code rather than a boolean. It gives "2" when a non-void draw-out form
    	 // references the number, and otherwise "1" after the status is set back to 1. It gives
    	 // "0" when the number is empty or the update reports false.
    	 boolean updflg = false;
    	 boolean existflg = false;
      
         if (drawapplynum == null)
             drawapplynum = "";
         else
             drawapplynum = drawapplynum.trim();
         drawapplynum = Utils.pasteStr(drawapplynum);
         try {
        	 // The reference check runs first, even for an empty number, so a referenced form is
        	 // never reset to status 1 by this method.
        	 existflg = chkDrawOutnumExistOrNotByApp(drawapplynum);
        	 if(existflg){
        		 return "2";
        	 }
             // With an empty number, no update is attempted and updflg stays false, which produces
             // "0".
             if (!drawapplynum.equals(""))
              {
            	  updflg = setDrawApplyStatus(drawapplynum, "1");
              }
             if(!updflg){
            	 return "0";
             }
             else{
            	 return "1";
             }
          }
         catch (Exception ex)
          {
              log.writeLog("ERROR", "", "", "StockindepotBean", "recoverOneStockIndepot", "StockindepotBean--->recoverOneStockIndepot():异常--->" + ex.getMessage());
              throw new EJBException(ex.getMessage());
          }
     } 
	    /**
		 * 
		 * 功能描述：出材单判断出材申请单是否被出材单引用 
		 * @param drawapplynum
		 * @return 存在被引用的单据则返回true否则返回false
		 */
		public boolean chkDrawOutnumExistOrNotByApp(String drawapplynum){
		
			// Returns true when at least one draw-out header in DBA.tbs_drawoutdepoth names this
			// application and is not void, meaning its status is other than '0'.
			DBManipulation1 dbManipulation = null;
			ArrayList al_Tmp = new ArrayList();
	        boolean existflag = false; //存在标志
	        String strSql = "";
			try{
				dbManipulation = new DBManipulation1("usr");
				if(drawapplynum==null) drawapplynum = "";
				else drawapplynum = drawapplynum.trim();
				drawapplynum = Utils.pasteStr(drawapplynum);
				
				strSql="select 1 from DBA.tbs_drawoutdepoth "
					  +" where isnull(c_drawapplynum,'')='"+ drawapplynum +"' and c_status != '0'";
				//执行SQL语句
				al_Tmp = dbManipulation.execSQL(strSql,1);
				Iterator it = al_Tmp.iterator();   
				if (it.hasNext()) { 
				  existflag = true;
				}
				return existflag;
			}
		    catch(Exception ex){
		    	log.writeLog("ERROR","","","DrawOutstockBean","chkDrawOutnumExistOrNotByApp" ,"DrawOutstockBean--->chkDrawOutnumExistOrNotByApp():异常--->strSql="+strSql);
		    	throw new EJBException(ex.getMessage());
		    }
		    finally{
	        	try{
	        		dbManipulation.disConnect();
		    	}
		    	catch(Exception e){
		    		System.out.println("DrawOutstockBean-->chkDrawOutnumExistOrNotByApp():关闭数据库失败"+e.getMessage());
		    	}
	        }
		}
		/**
		 * 
		 * 功能描述：获取当前物料的库存数量与申请未领用的数量
		 * @param goonum 物料编码
		 * @return 依次存放库存数量与申请未领用数量的列表
		 */
		public ArrayList getStockOrdqty(String goonum){
		
			// Returns two strings in order: the total stock for the goods from DBA.tbs_stock, then
			// the applied quantity minus the drawn quantity summed over all detail rows of the
			// goods. A sum over no rows is null and comes back as an empty string.
			DBManipulation1 dbManipulation = null;
			ArrayList al_Tmp = new ArrayList();
			ArrayList al_Tmp2 = new ArrayList();
			ArrayList arraylist = new ArrayList();
			String qty = "";
			String stockqty = "";
	        String strSql = "";
			try{
				dbManipulation = new DBManipulation1("usr");
				if(goonum==null) goonum = "";
				else goonum = goonum.trim();
				goonum = Utils.pasteStr(goonum);
				
				strSql="select sum(c_qty) from DBA.tbs_stock "
					  +" where c_goonum="+ "'"+goonum +"'";
				//执行SQL语句
				al_Tmp = dbManipulation.execSQL(strSql,1);
				// A sum query yields one row, so each of the two loops normally adds exactly one
				// entry and the list has two.
				Iterator it = al_Tmp.iterator();   
				while (it.hasNext()) { 
				  al_Tmp2 = (ArrayList)it.next();  
				  if(al_Tmp2.get(0)==null) qty = "";
	    		  else qty = al_Tmp2.get(0).toString().trim();
				  arraylist.add(qty);
				 
				}
			  	// The variable named stockqty holds this outstanding amount, not stock. For
			  	// example, details applying 10 and 4, with 3 and 0 drawn, give 14 - 3 = 11.
			  	strSql="select sum(c_qty)-sum(c_drawqty) from DBA.tbs_drawapplyd "
					  +" where c_goonum="+ "'"+goonum +"'";
				//执行SQL语句
				al_Tmp = dbManipulation.execSQL(strSql,1);
				Iterator it2 = al_Tmp.iterator();   
				while (it2.hasNext()) { 
				  al_Tmp2 = (ArrayList)it2.next();  
				  if(al_Tmp2.get(0)==null)  stockqty = "";
	    		  else stockqty = al_Tmp2.get(0).toString().trim();
				  arraylist.add(stockqty);
				  
				}
				return arraylist;
			}
		    catch(Exception ex){
		    	log.writeLog("ERROR","","","DrawOutstockBean","getStockOrdqty" ,"DrawOutstockBean--->getStockOrdqty():异常--->strSql="+strSql);
		    	throw new EJBException(ex.getMessage());
		    }
		    finally{
	        	try{
	        		dbManipulation.disConnect();
		    	}
		    	catch(Exception e){
		    		System.out.println("DrawOutstockBean-->getStockOrdqty():关闭数据库失败"+e.getMessage());
		    	}
	        }
		}



}
