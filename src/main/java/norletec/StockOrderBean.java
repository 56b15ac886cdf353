/*
 * Implements the service side of purchase notices (stock orders). It searches order headers and
 * detail lines, inserts and rewrites orders, moves orders through a numbered approval flow, and
 * builds print rows. Every method opens its own DBManipulation1 connection on usr, runs SQL and
 * copies each result row into an ArrayList or bean, turning nulls into empty strings or defaults.
 * It closes the connection in finally, and logs and rethrows failures as EJBException. The
 * approval methods share the helper beans made in the constructors: TradeflowregBean gives stage
 * settings and records flow moves, setStockOrderStatus writes the resulting code, and
 * MsgSesEJBBean notifies the submitter. Status codes follow the labels in getAllStockOrderh: 1
 * entered, 2 confirmed, 6 awaiting approval, 7 returned, 8 approved, 3 and 5 stock-in stages, 0
 * void.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import enterepknl.MsgSesEJBBean;
import enterepknl.UsrPrmSesEJBBean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import stockmanager.InstockForChkBean;

import trade.baseinfo.TradeflowregBean;

/**
 * Title:        StockOrderBean<br>
 * Description:  采购通知类
 * 引入的类
 * InstockForChkBean,TradeflowregBean
 */
public class StockOrderBean {
	private static final long serialVersionUID = 3871040843524707213L;
	private SessionContext context;
	/**
	 * Shared by all instances; every catch block in this class writes the SQL text that was
	 * running when it failed before the exception is rethrown.
	 */
	static Logger log = new Logger();
	/**
	 * Helper beans built once per instance and reused by every call. The approval methods use
	 * usrPrmSesEJB for user and permission lookups, msgSesEJB for notices to the submitter, and
	 * tradeflowregBean for the stage settings of the flow named stockordflow.
	 */
	UsrPrmSesEJBBean usrPrmSesEJB = null;
	MsgSesEJBBean msgSesEJB = null;
	/**
	 * Used only by execStockOrder, to move the stock-in verify document that belongs to an order
	 * to the same status as the order.
	 */
	InstockForChkBean instockfor = null;
	TradeflowregBean tradeflowregBean = null;
	/**多商户支持**/
	private String tenantID = "";
	/**
	 * The no-argument form leaves tenantID empty, so the permission lookups in the search methods
	 * pass an empty tenant. Any failure while building the helpers is logged and rethrown as
	 * EJBException, so no instance with missing helpers is returned.
	 */
	public StockOrderBean() {
		try {
			usrPrmSesEJB = new UsrPrmSesEJBBean();
			msgSesEJB = new MsgSesEJBBean();
			instockfor = new InstockForChkBean();
			tradeflowregBean = new TradeflowregBean();
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "",
					"StockOrderBean", "ejbCreate",
					"StockOrderBean--->ejbCreate():加载异常--->"
							+ ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}
	/**多商户支持**/
	public StockOrderBean(String inTenantID) {
		try {
			// The tenant is stored first so the later getModprm calls scope the module permission
			// to it. UsrPrmSesEJBBean and TradeflowregBean get the tenant as well, while the
			// message and stock-in helpers are built the same way as in the no-argument form.
			this.tenantID = inTenantID;
			usrPrmSesEJB = new UsrPrmSesEJBBean(inTenantID);
			msgSesEJB = new MsgSesEJBBean();
			instockfor = new InstockForChkBean();
			tradeflowregBean = new TradeflowregBean(inTenantID);
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "",
					"StockOrderBean", "ejbCreate",
					"StockOrderBean--->ejbCreate():加载异常--->"
							+ ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}
	
	public void replaceWithRealBusinessMethod() throws EJBException {
	}

	/**
	 * 审批条件SQL中的单号占位符 v_stockordernum 已换成 ?, 每个 ? 绑定单号
	 */
	private static Object[] apptermParams(String appterm,String stockordernum){
		// Counts the markers by comparing lengths before and after removing every question mark.
		// For example, a condition holding two markers is two characters shorter after removal, so
		// the array gets two slots and both hold the order number. A condition with no markers
		// yields an empty array, so nothing is bound.
		Object[] params = new Object[appterm.length()-appterm.replace("?","").length()];
		java.util.Arrays.fill(params,stockordernum);
		return params;
	}
	
	/**
	 * 查询备货计划单明细
	 * @param splnam 供应商名称
	 * @param stockplannum 备货计划单号
	 * @return HashMap
	 */
	public HashMap getStockPland(String splnam,String stockplannum)  throws EJBException {
		DBManipulation1 dbManipulation = null;
		HashMap hm=null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList arraylist = new ArrayList();
		String strSql="";
		String seqno= "";
		String goonum= "";
		String goonam= "";
		String standard= "";
		String unit= "";
		String qty= "";
		String remark= "";
		String constdate="";
		String stockqty="";
		String manuqty="";
		String constedate="";
		String refpurpri="";

		//对参数中的特殊字符进行处理
		if(splnam==null||splnam.equals("")){
			splnam="";
		}else{
			splnam=splnam.trim();
		}
		splnam=Utils.pasteStr(splnam);
		splnam=Utils.specCharInSQL(splnam);
		
		if(stockplannum==null||stockplannum.equals("")){
			stockplannum="";
		}else{
			stockplannum=stockplannum.trim();
		}
		//单号列表('SP1','SP2' 或 SP1,SP2)中的每个单号作为参数
		String[] plannums = stockplannum.split(",");
		StringBuffer marks = new StringBuffer();
		for(int i=0;i<plannums.length;i++){
			plannums[i] = plannums[i].trim();
			// Strips one pair of surrounding quotes and turns doubled quotes back into one. So
			// 'SP1','SP2' and SP1,SP2 both give SP1 and SP2. A value shorter than two characters
			// is kept as it is.
			if(plannums[i].length()>=2 && plannums[i].startsWith("'") && plannums[i].endsWith("'")){
				plannums[i] = plannums[i].substring(1,plannums[i].length()-1).replace("''","'");
			}
			// Adds one marker per number, so three numbers give ?,?,?. This keeps the marker count
			// equal to the length of the array passed to execSQL below.
			marks.append(i==0?"?":",?");
		}
		try{
			hm = new HashMap();
			dbManipulation = new DBManipulation1("usr");
			// The reference price comes from a correlated subquery on tba_goocod. A detail line is
			// kept only when its goods' supplier name equals splnam, and rows are ordered by goods
			// number descending.
			strSql = "SELECT sd.c_stockplannum,sd.c_seqno,sd.c_goonum,sd.c_goonam,sd.c_standard,sd.c_unit,sd.c_qty,sd.c_remark,substring(sd.c_constdate,1,10),sd.c_stockqty,sd.c_manuqty,substring(sd.c_constedate,1,10),(select gd.c_refpurpri from tba_goocod as gd where gd.c_goonum = sd.c_goonum ) FROM tbs_stockpland as sd where sd.c_stockplannum in ("+marks+") and (select gd.c_splnam from tba_goocod as gd where gd.c_goonum=sd.c_goonum) in ('"+splnam+"')  order by sd.c_goonum desc";
			// The 13 tells execSQL how many columns to read per row. Each row comes back as a list
			// indexed by select position, which is the index used in the null checks below.
			al_Tmp = dbManipulation.execSQL(strSql,13,(Object[])plannums);
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList)it.next();
				// stockplannum is reused to hold each row's own plan number, so the parameter
				// value is overwritten from the first row on.
				if(al_Tmp2.get(0) == null){
					stockplannum="";
				}else{
					stockplannum=al_Tmp2.get(0).toString().trim();
				}
				if(al_Tmp2.get(1) == null){
					seqno="";
				}else{
					seqno=al_Tmp2.get(1).toString().trim();
				}
				if(al_Tmp2.get(2) == null){
					goonum="";
				}else{
					goonum=al_Tmp2.get(2).toString().trim();
				}
				if(al_Tmp2.get(3) == null){
					goonam="";
				}else{
					goonam=al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					standard="";
				}else{
					standard=al_Tmp2.get(4).toString().trim();
				}
				if(al_Tmp2.get(5) == null){
					unit="";
				}else{
					unit=al_Tmp2.get(5).toString().trim();
				}
				if(al_Tmp2.get(6) == null){
					qty="";
				}else{
					qty=al_Tmp2.get(6).toString().trim();
				}
				if(al_Tmp2.get(7) == null){
					remark="";
				}else{
					remark=al_Tmp2.get(7).toString().trim();
				}
				if(al_Tmp2.get(8) == null){
					constdate = "";
				}else{
					constdate = al_Tmp2.get(8).toString().trim();
				}
				if(al_Tmp2.get(9) == null){
					stockqty = "";
				}else{
					stockqty = al_Tmp2.get(9).toString().trim();
				}
				if(al_Tmp2.get(10) == null){
					manuqty = "";
				}else{
					manuqty = al_Tmp2.get(10).toString().trim();
				}
				if(al_Tmp2.get(11) == null){
					constedate = "";
				}else{
					constedate = al_Tmp2.get(11).toString().trim();
				}
				// A missing or empty reference price becomes "0" rather than empty, so callers can
				// always parse position 12 as a number.
				if(al_Tmp2.get(12) == null || al_Tmp2.get(12).equals("")){
					refpurpri="0";
				}else{
					refpurpri=al_Tmp2.get(12).toString().trim();
				}
				al.add(stockplannum);//0备货计划单号
				al.add(seqno);//1序号
				al.add(goonum);//2货物编号
				al.add(goonam);//3货物名称
				al.add(standard);//4规格
				al.add(unit);//5单位
				al.add(qty);//6数量
				al.add(remark);//7备注
				al.add(constdate);//8交货日期
				al.add(stockqty);//9库存量
				al.add(manuqty);//10生产量
				al.add(constedate);//11期望交货日期
				al.add(refpurpri);//12参考进价
				arraylist.add(al);
			}
			// Callers read the rows under the key Record. No matches still store an empty list,
			// never null.
			hm.put("Record",arraylist);
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "getStockPland",
						 "StockOrderBean--->getStockPland():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		}finally{
			try {
				// This runs on every path, including after a throw. If the connection constructor
				// itself threw, dbManipulation is still null here. Any exception from closing
				// lands in the inner catch and is only printed, so it never replaces the exception
				// already on its way out.
				dbManipulation.disConnect();
			} catch (Exception err) {
				System.out.println("StockOrderBean-->getStockPland():关闭数据库失败"+err.getMessage());
			}
		}
		return(hm);
	}
	
	/**
	 * 查询备货计划单
	 * @return HashMap
	 */
	public HashMap getstockPlan() throws EJBException {
		DBManipulation1 dbManipulation = null;
		HashMap hm=null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList arraylist = new ArrayList();
		String strSql="";
		String stockplannum="";
		String operatdate="";
		String operatorcod="";
		String plantype="";
		String wahnum="";
		String needdate="";
		String remark="";
		String status="";
		String wahnam="";
		String operatorman="";
		try{
			hm = new HashMap();
			dbManipulation = new DBManipulation1("usr");
			// Only plans in status 2 or 3 are listed. Warehouse and operator names come from
			// correlated subqueries, so a code with no matching row gives null and then an empty
			// string.
			strSql = "select m.c_stockplannum,substring(m.c_operatdate,1,10),m.c_operatorcod,m.c_plantype,m.c_wahnum,substring(m.c_needdate,1,10),m.c_remark,m.c_status,(select sp.c_wahnam from tba_wahset as sp where sp.c_wahnum = m.c_wahnum) as c_wahnam,(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = m.c_operatorcod) as operatorman from tbs_stockplanh as m where c_status in ('2','3')";
			// No parameters are bound; the status filter is fixed in the SQL text.
			al_Tmp = dbManipulation.execSQL(strSql,10);
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(0) == null){
					stockplannum="";
				}else{
					stockplannum=al_Tmp2.get(0).toString().trim();
				}
				// The date is cut to yyyy-MM-dd by substring in the query. The default low and
				// high dates that the write methods store for missing dates are shown as blanks,
				// not as real dates.
				if(al_Tmp2.get(1) == null||al_Tmp2.get(1).toString().trim().equals("1900-01-01")||al_Tmp2.get(1).toString().trim().equals("3000-01-01")){
					operatdate="";
				}else{
					operatdate=al_Tmp2.get(1).toString().trim();
				}
				if(al_Tmp2.get(2) == null){
					operatorcod="";
				}else{
					operatorcod=al_Tmp2.get(2).toString().trim();
				}
				if(al_Tmp2.get(3) == null){
					plantype="";
				}else{
					plantype=al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					wahnum="";
				}else{
					wahnum=al_Tmp2.get(4).toString().trim();
				}
				if(al_Tmp2.get(5) == null||al_Tmp2.get(5).toString().trim().equals("1900-01-01")||al_Tmp2.get(5).toString().trim().equals("3000-01-01")){
					needdate="";
				}else{
					needdate=al_Tmp2.get(5).toString().trim();
				}
				if(al_Tmp2.get(6) == null){
					remark="";
				}else{
					remark = al_Tmp2.get(6).toString().trim();
				}
				// The numeric status becomes a display label: 3 shows as partly stocked in, while
				// 2, a blank value and any other number all show as confirmed. A non-numeric value
				// makes parseInt throw, which surfaces as EJBException.
				if(al_Tmp2.get(7) == null||al_Tmp2.get(7).toString().trim().equals("")){
					status = "确认";
				}else{
					switch(Integer.parseInt(al_Tmp2.get(7).toString().trim())){
						case 2:status = "确认";break;
						case 3:status = "部分入库";break;
						default:status = "确认";break;
					}
				}
				if(al_Tmp2.get(8) == null){
					wahnam = "";
				}else{
					wahnam = al_Tmp2.get(8).toString().trim();
				}
				if(al_Tmp2.get(9) == null){
					operatorman = "";
				}else{
					operatorman = al_Tmp2.get(9).toString().trim();
				}				
				al.add(stockplannum);//0备货计划单号
				al.add(operatdate);//1单据日期
				al.add(operatorcod);//2经办人代码
				al.add(plantype);//3备货类型
				al.add(wahnum);//4仓库编码
				al.add(needdate);//5要货日期
				al.add(remark);//6备注
				al.add(status);//7状态
				al.add(wahnam);//8仓库名称
				al.add(operatorman);//9经办人名称
				arraylist.add(al);
			}
			hm.put("Record",arraylist);
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "getstockPlan",
						 "StockOrderBean--->getstockPlan():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		}finally{
			try {
				dbManipulation.disConnect();
			} catch (Exception err) {
				System.out.println("StockOrderBean-->getstockPlan():关闭数据库失败"+err.getMessage());
			}
		}
		return(hm);
	}
	
	/**
	 * 打印查询
	 * @param stockordernum 采购通知单号 
	 * @param splnum 供应商编码
	 * @param bdate 开始时间
	 * @param edate 结束时间
	 * @param ordflg 查看标志
	 * @return HashMap
	 */
	public HashMap GapSearchStockOrdPrint(String stockordernum,String splnum,String bdate,String edate,String ordflg)
		throws EJBException {
		DBManipulation1 dbManipulation = null;
		HashMap hm = new HashMap();
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList arraylist = new ArrayList();

		String tbdate = "";
		String tedate = "";
		int byear = 0;
		int eyear = 0;
		
		String strSql = "";
		String strcolumns = "";
		String strstockordernum="";
		String strsplnum="";
		String strordflg="";
		String tstockordernum = "";
		String torddate = "";
		String tsplnam = "";
		String tgoonum = "";
		String tgoonam = "";
		String tstandard = "";
		String tconstdate = "";
		String tqty = "";
		String tstockinqty = "";
		
		try{
			dbManipulation = new DBManipulation1("usr");
		    String datetime1="";
		    String datetimebefor="";
		    // When the caller passes the marker B or E, both ends are replaced by a window ending
		    // today. 30 times 86400000 milliseconds, 2592000000, is taken from now and formatted
		    // as yyyy-MM-dd. The long cast is needed because that product is larger than the int
		    // maximum.
		    if("B".equals(bdate)||"E".equals(edate)){
				Date date=new Date();			  //存储当前日期时间
				datetime1=(new Timestamp(date.getTime())).toString();     //转换成字符串
				datetime1 = datetime1.substring(0,10);
				long end= date.getTime();
				Date dates=new Date(end-(long)30*86400000);
			    SimpleDateFormat ffs=new SimpleDateFormat("yyyy-MM-dd");
			    datetimebefor=ffs.format(dates);
		    	bdate=datetimebefor;
		    	edate=datetime1;
		    }
		    //对传入的开始日期进行处理
		    if(bdate != null && !bdate.equals("")){
				byear = Integer.parseInt(bdate.trim().substring(0,4));
				if((byear%4 == 0 && byear%100 != 0)||(byear%400 == 0)){
					System.out.println("StockOrderBean:GapSearchStockOrdPrint()-->提示:你输入的开始日期是润年,2月份是29天!");
				}else{
					if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29")){
						bdate = bdate.trim().substring(0,8).trim()+"28";
					}
				}
				tbdate = bdate.trim();
			}else{
				// An empty start falls back to the default low date, and an empty end falls back
				// to the default high date, so a missing bound does not narrow the between range
				// in practice.
				tbdate ="1900-01-01";
			}
			//对传入的结束日期进行处理
			if(edate != null && !edate.equals("")){
				eyear = Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 == 0 && eyear%100 != 0)||(eyear%400 == 0)){
					System.out.println("StockOrderBean:GapSearchStockOrdPrint()-->提示:你输入的结束日期是润年,2月份是29天!");
				}else{
					if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29")){
						edate = edate.trim().substring(0,8).trim()+"28";
					}
				}
				tedate = edate.trim();
			}else{
				tedate ="3000-01-01";
			}
			//对传入的采购通知单号进行处理
		    if(stockordernum == null){
		        stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
		    stockordernum = Utils.specCharInSQL(stockordernum);
			if (stockordernum.equals("")) {
				strstockordernum = "";
			} else {
				// The print search matches the order number as a substring with like.
				// GapSearchStockOrd, by contrast, requires an exact match.
				strstockordernum = " and isnull(th.c_stockordernum,'') like '%"+stockordernum+"%' ";
			}
		    //以下代码用于对传入的供应商编码进行处理
			if(splnum == null){
				splnum = "";
			}else{
				splnum = splnum.trim();
			}
			splnum = Utils.specCharInSQL(splnum);
			if(splnum.equals("")){
				strsplnum = "";
			}else{
				strsplnum = " and isnull(th.c_splnum,'') = '"+splnum+"' ";
			}
			// ordflg chooses which detail lines appear and also supplies the order by clause. FI
			// keeps lines fully received, or orders in status 5. UN keeps lines still short in
			// status 2 or 3. AL keeps everything and sorts by received quantity. Any other value
			// adds neither a filter nor an ordering. ordflg is read without a null check, so
			// callers must pass a value.
			if (ordflg.equals("FI")) {
				strordflg = " and (isnull(td.c_qty,0) <= isnull(td.c_stockinqty,0) or th.c_status = '5') order by td.c_constdate";
			} else if (ordflg.equals("UN")) {
				strordflg = " and isnull(td.c_qty,0) > isnull(td.c_stockinqty,0) and th.c_status in ('2','3') order by td.c_constdate";
			} else if (ordflg.equals("AL")) {
				strordflg = " order by td.c_stockinqty , td.c_constdate";
			}
			//用于合成SQL语句
			strSql = "SELECT th.c_stockordernum,substring(th.c_orddate,1,10),(SELECT s.c_splnam FROM tba_splcod AS s WHERE s.c_splnum = th.c_splnum ) as c_splnam," +
					 "if ((select count(1) from tbs_stockorderd as td where td.c_stockordernum=th.c_stockordernum)>0) then td.c_goonum  else '' endif as c_goonum," +
					 "if ((select count(1) from tbs_stockorderd as td where td.c_stockordernum=th.c_stockordernum)>0) then td.c_goonam  else '' endif as c_goonam," +
					 "if ((select count(1) from tbs_stockorderd as td where td.c_stockordernum=th.c_stockordernum)>0) then substring(td.c_constedate,1,10)  else '' endif as c_constedate," +
					 "if ((select count(1) from tbs_stockorderd as td where td.c_stockordernum=th.c_stockordernum)>0) then td.c_qty  else '' endif as c_qty," +
					 "if ((select count(1) from tbs_stockorderd as td where td.c_stockordernum=th.c_stockordernum)>0) then td.c_stockinqty  else '' endif as c_stockinqty, " +
					 "if ((select count(1) from tbs_stockorderd as td where td.c_stockordernum=th.c_stockordernum)>0) then td.c_standard  else '' endif as c_standard "+
					 " FROM  DBA.tbs_stockorderh as th inner join DBA.tbs_stockorderd as td on th.c_stockordernum = td.c_stockordernum where th.c_orddate between '"+tbdate+"' and '"+tedate+"'"+strstockordernum+strsplnum+strordflg;

			// Each detail column is wrapped in the dialect's if/endif on a count of detail lines,
			// giving an empty string when the order has none. The query joins header and detail on
			// the order number and filters on the header date range plus the optional fragments.
			al_Tmp = dbManipulation.execSQL(strSql,9);
			//以下将数据添加到数组中
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
			    ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(0) == null){
					tstockordernum = "";
				}else{
					tstockordernum = al_Tmp2.get(0).toString().trim();
				}
				// Only the default low date is blanked here. The compared value is the
				// ten-character yyyy-MM-dd cut made in the SQL.
				if(al_Tmp2.get(1) == null||al_Tmp2.get(1).toString().trim().equals("1900-01-01")){
					torddate = "";
				}else{
					torddate = al_Tmp2.get(1).toString().trim();
				}
				if(al_Tmp2.get(2) == null){
					tsplnam = "";
				}else{
					tsplnam = al_Tmp2.get(2).toString().trim();
				}
				// Supplier and goods names pass through Utils.ProcQuotForPage, the same step this
				// class applies to other text it returns for display.
				tsplnam= Utils.ProcQuotForPage(tsplnam);
				if(al_Tmp2.get(3) == null){
					tgoonum = "";
				}else{
					tgoonum = al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					tgoonam = "";
				}else{
					tgoonam = al_Tmp2.get(4).toString().trim();
				}
				tgoonam= Utils.ProcQuotForPage(tgoonam);
				// tconstdate holds the c_constedate column from the select, not c_constdate, even
				// though it is labelled delivery date in the row layout.
				if(al_Tmp2.get(5) == null||al_Tmp2.get(5).toString().trim().equals("1900-01-01")){
					tconstdate = "";
				}else{
					tconstdate = al_Tmp2.get(5).toString().trim();
				}
				// Ordered and received quantities fall back to "0" when missing or blank, so both
				// positions can always be parsed as numbers.
				if(al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("")){
					tqty = "0";
				}else{
					tqty = al_Tmp2.get(6).toString().trim();
				}
				if(al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("")){
					tstockinqty = "0";
				}else{
					tstockinqty = al_Tmp2.get(7).toString().trim();
				}
				if(al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")){
					tstandard = "";
				}else{
					tstandard = al_Tmp2.get(8).toString().trim();
				}
				al.add(tstockordernum);//0采购通知单号
				al.add(torddate);//1日期
				al.add(tsplnam);//2供应商
				al.add(tgoonum);//3货物编码
				al.add(tgoonam);//4货物名称
				al.add(tconstdate);//5交货日期
				al.add(tqty);//6采购数量
				al.add(tstockinqty);//7已入库数量
				al.add(tstandard);//8规格
			    arraylist.add(al);
			}
			// columns names the nine values of each row in the order they were added. A consumer
			// that maps names to positions depends on this string and the add order staying in
			// step.
			strcolumns = "stockordernum,orddate,splnam,goonum,goonam,constdate,qty,stockinqty,standard";
			hm.put("columns",strcolumns);
			hm.put("Record",arraylist);
            return hm;
		}catch(Exception ex){	
			log.writeLog("ERROR", "", "", 
				         "StockOrderBean", "GapSearchStockOrdPrint", 
				         "StockOrderBean--->GapSearchStockOrdPrint():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->GapSearchStockOrdPrint():关闭数据库失败"+err.getMessage());
			}
		}
	}
	
	/**
     * 通用查询方法
     * @param stockordernum 采购通知单号 
     * @param splnum 供应商编码
     * @param bdate 开始时间
     * @param edate 结束时间
     * @param ordflg 查看标志
     * @return HashMap
     */
	public HashMap GapSearchStockOrd(String stockordernum,String splnum,String bdate,String edate,String ordflg,String usrid,String goonam)
		throws EJBException {
		DBManipulation1 dbManipulation = null;
		HashMap hm = new HashMap();
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList arraylist = new ArrayList();
		Vector vectorModprm=null;
        ArrayList stfinf=new ArrayList();
        String prmflg = "F";
		String tbdate = "";
		String tedate = "";
		String stfcod = "";
		int byear = 0;
		int eyear = 0;
		
		String strSql = "";
		String strstockordernum="";
		String strsplnum="";
		String strordflg="";
        String strprm="";
        String strgoonam="";
		String tstockordernum = "";
		String torddate = "";
		String tsplnam = "";
		String tgoonum = "";
		String tgoonam = "";
		String tstandard = "";
		String tconstdate = "";
		String tqty = "";
		String tstockinqty = "";
		
		try{
			dbManipulation = new DBManipulation1("usr");
		    String datetime1="";
		    String datetimebefor="";
		    // Same default window as the print search when B or E is passed: from thirty days
		    // before now to today.
		    if("B".equals(bdate)||"E".equals(edate)){
				Date date=new Date();   //存储当前日期时间
				datetime1 = (new Timestamp(date.getTime())).toString();  //转换成字符串
				datetime1 = datetime1.substring(0,10);
				long end= date.getTime();
				Date dates=new Date(end-(long)30*86400000);
			    SimpleDateFormat ffs=new SimpleDateFormat("yyyy-MM-dd");
			    datetimebefor=ffs.format(dates);
		    	bdate=datetimebefor;
		    	edate=datetime1;
		    }
		    //对传入的开始日期进行处理
		    if(bdate != null && !bdate.equals("")){
				byear = Integer.parseInt(bdate.trim().substring(0,4));
				if((byear%4 == 0 && byear%100 != 0)||(byear%400 == 0)){
					System.out.println("StockOrderBean:GapSearchStockOrd()-->提示:你输入的开始日期是润年,2月份是29天!");
				}else{
					if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29")){
						bdate = bdate.trim().substring(0,8).trim()+"28";
					}
				}
				tbdate = bdate.trim();
			}else{
				tbdate ="1900-01-01";
			}
			//对传入的结束日期进行处理
			if(edate != null && !edate.equals("")){
				eyear = Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 == 0 && eyear%100 != 0)||(eyear%400 == 0)){
					System.out.println("StockOrderBean:GapSearchStockOrd()-->提示:你输入的结束日期是润年,2月份是29天!");
				}else{
					if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29")){
						edate = edate.trim().substring(0,8).trim()+"28";
					}
				}
				tedate = edate.trim();
			}else{
				tedate ="3000-01-01";
			}
            //查询当前模块负责标识(是根据采购通知单的经办人进行区分还是所有的采购通知单)
            if(usrid == null){
				usrid = "";
			}else{
				usrid = usrid.trim();
			}
            // The permission row for module M0301 decides the scope, using the tenant stored by
            // the constructor. Index 5 of the returned vector is the flag. It stays F when no row
            // comes back or the value is blank, and any value other than F lets the user see every
            // order.
            vectorModprm=usrPrmSesEJB.getModprm(usrid, "M0301",tenantID);
            if(vectorModprm!=null && vectorModprm.size()>0){
            	// The vector is expected to hold at least six entries whenever it is non-empty,
            	// since index 5 is read without a size check.
            	prmflg=vectorModprm.get(5).toString();
    			if(prmflg!=null && !prmflg.equals("")){
    				prmflg=prmflg.trim();
    			}
    			else{
    				prmflg="F";
    			}    			
            }
			// getUsrNamStf returns the staff name at index 0 and the staff code at index 1. The
			// code is what the F scope compares with the header's operator.
			stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("",usrid));
            if(stfinf != null && stfinf.size()>0){
                if(stfinf.get(1) == null){
                    stfcod = "";
                }else{
                    stfcod = stfinf.get(1).toString().trim();
                }
            }
            // Under scope F only orders whose c_operator equals this user's staff code are
            // returned. An unknown user leaves stfcod empty, which then matches only operators
            // stored as an empty string.
            if(prmflg.equals("F")) {
            	strprm = " and th.c_operator = '"+stfcod+"'";
            } 
			// Same FI, UN and AL meaning as in the print search. WV leaves strordflg empty here
			// because that mode replaces the whole query below.
			if (ordflg.equals("FI")) {
				strordflg = " and (isnull(td.c_qty,0) <= isnull(td.c_stockinqty,0) or th.c_status = '5') order by td.c_constdate";
			} else if (ordflg.equals("UN")) {
				strordflg = " and isnull(td.c_qty,0) > isnull(td.c_stockinqty,0) and th.c_status in ('2','3') order by td.c_constdate";
			} else if (ordflg.equals("AL")) {
				strordflg = " order by td.c_stockinqty , td.c_constdate";
			}
			//对传入的采购通知单号进行处理
		    if(stockordernum == null){
		        stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
		    stockordernum = Utils.specCharInSQL(stockordernum);
			if (stockordernum.equals("")) {
				strstockordernum = "";
			} else {
				// The order number must match exactly here, while the goods name further down is a
				// case-sensitive substring match.
				strstockordernum = " and isnull(th.c_stockordernum,'') = '"+stockordernum+"' ";
			}
		    //以下代码用于对传入的供应商编码进行处理
			if(splnum == null){
				splnum = "";
			}else{
				splnum = splnum.trim();
			}
			splnum = Utils.specCharInSQL(splnum);
			if(splnum.equals("")){
				strsplnum = "";
			}else{
				strsplnum = " and isnull(th.c_splnum,'') = '"+splnum+"' ";
			}
				//以下代码用于对传入的货物名称进行处理
			if(goonam == null){
				goonam = "";
			}else{
				goonam = goonam.trim();
			}
			goonam = Utils.specCharInSQL(goonam);
			if(goonam.equals("")){
				strgoonam = "";
			}else{
				strgoonam = " and isnull(td.c_goonam,'') like '%"+goonam+"%' ";
			}
			//用于合成SQL语句
			
			strSql = "SELECT th.c_stockordernum,substring(th.c_orddate,1,10),(SELECT s.c_splnam FROM tba_splcod AS s WHERE s.c_splnum = th.c_splnum ) as c_splnam,td.c_goonum,td.c_goonam,substring(td.c_constedate,1,10),td.c_qty,td.c_stockinqty,td.c_standard  FROM  DBA.tbs_stockorderh as th , DBA.tbs_stockorderd as td   where th.c_stockordernum = td.c_stockordernum and th.c_orddate between '"+tbdate+"' and '"+tedate+"'"+strstockordernum+strgoonam+strsplnum+strprm+strordflg;

			// WV replaces the query. It joins the stock-in verify header and detail tables on
			// order number and goods number, and keeps only verify headers in status 2. It returns
			// the verified quantity at index 7, where the other modes return the received
			// quantity.
			if (ordflg.equals("WV")){
				strSql = "SELECT th.c_stockordernum,substring(th.c_orddate,1,10),(SELECT s.c_splnam FROM tba_splcod AS s WHERE s.c_splnum = th.c_splnum ) as c_splnam,td.c_goonum,td.c_goonam,substring(td.c_constedate,1,10),td.c_qty,sid.c_qty,td.c_standard  FROM  DBA.tbs_stockorderh as th , DBA.tbs_stockorderd as td ,tbs_stockinverifyh as sih,tbs_stockinverifyd as sid  where th.c_stockordernum = td.c_stockordernum and sih.c_ordernum = th.c_stockordernum and sid.c_stockinverifynum = sih.c_stockinverifynum and sid.c_goonum = td.c_goonum and th.c_orddate between '"+tbdate+"' and '"+tedate+"'"+strstockordernum+strgoonam+strsplnum+strprm+" and sih.c_status ='2' order by td.c_constdate";
			}
			
			// The row copy below is the same for every mode, so position 7 of each output row
			// means received quantity or verified quantity depending on ordflg.
			al_Tmp = dbManipulation.execSQL(strSql,9);
			//以下将数据添加到数组中
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
			    ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(0) == null){
					tstockordernum = "";
				}else{
					tstockordernum = al_Tmp2.get(0).toString().trim();
				}
				if(al_Tmp2.get(1) == null||al_Tmp2.get(1).toString().trim().equals("1900-01-01")){
					torddate = "";
				}else{
					torddate = al_Tmp2.get(1).toString().trim();
				}
				if(al_Tmp2.get(2) == null){
					tsplnam = "";
				}else{
					tsplnam = al_Tmp2.get(2).toString().trim();
				}
				tsplnam= Utils.ProcQuotForPage(tsplnam);
				if(al_Tmp2.get(3) == null){
					tgoonum = "";
				}else{
					tgoonum = al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					tgoonam = "";
				}else{
					tgoonam = al_Tmp2.get(4).toString().trim();
				}
				tgoonam= Utils.ProcQuotForPage(tgoonam);
				// As in the print search, position 5 is taken from c_constedate, and the default
				// low date is shown as blank.
				if(al_Tmp2.get(5) == null||al_Tmp2.get(5).toString().trim().equals("1900-01-01")){
					tconstdate = "";
				}else{
					tconstdate = al_Tmp2.get(5).toString().trim();
				}
				if(al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("")){
					tqty = "0";
				}else{
					tqty = al_Tmp2.get(6).toString().trim();
				}
				if(al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("")){
					tstockinqty = "0";
				}else{
					tstockinqty = al_Tmp2.get(7).toString().trim();
				}
				if(al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")){
					tstandard = "";
				}else{
					tstandard = al_Tmp2.get(8).toString().trim();
				}
				al.add(tstockordernum);//0采购通知单号
				al.add(torddate);//1日期
				al.add(tsplnam);//2供应商
				al.add(tgoonum);//3货物编码
				al.add(tgoonam);//4货物名称
				al.add(tconstdate);//5交货日期
				al.add(tqty);//6采购数量
				al.add(tstockinqty);//7已入库数量
				al.add(tstandard);//8规格
				arraylist.add(al);
			}
			hm.put("Record",arraylist);
            return hm;
		}catch(Exception ex){	
			log.writeLog("ERROR", "", "", 
				         "StockOrderBean", "GapSearchStockOrd", 
				         "StockOrderBean--->GapSearchStockOrd():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->GapSearchStockOrd():关闭数据库失败"+err.getMessage());
			}
		}
	}
	
	/**
	 * 用于采购通知单的查询
	 * @param strappman 审核人
	 * @param strwhere 条件语句
	 * @return 包括了给定条件的所有采购通知单信息(包括没有金额的单据)
	 */
	public HashMap getStockOrdApprove(String strappman,String strwhere){
		DBManipulation1 dbManipulation = null;
		HashMap hm = new HashMap();
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
        ArrayList arraylist = new ArrayList();
        ArrayList stfinf=null;
		String strSql="";

        String stockordernum="";
		String contractnum="";
		String splnum="";
		String orddate="";
		String operator="";
		String stockman="";
		String constadd="";
		String constdate="";
		String goodstype="";
		String remark="";
		String ex1="";
		String ex2="";
		String amt="";
		String flowcode="";
		String tacheseqno="";
		String tachename="";
		String pendingappman="";
		String movemsg="";
		String appstatus="";
		String appurl="";
		String referdate="";

		String strdepot="";
		String stfnam="";
		String stfcod="";

	    try{
	    	dbManipulation = new DBManipulation1("usr");

	    	// Both arguments default to empty. strwhere is appended to the query unchanged after
	    	// the department filter, so it must be empty or begin with a clause such as and.
	    	if(strappman==null){
				strappman="";
			}else{
				strappman=strappman.trim();
			}
	    	if(strwhere==null){
				strwhere="";
			}else{
				strwhere=strwhere.trim();
			}

		    // The approver's staff code from getUsrNamStf is bound to the department subquery.
		    // With no staff record stfcod stays empty, the subquery compares against a null
		    // department, and no row matches.
		    stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("",strappman));     //得到员工名称

			if(stfinf != null && stfinf.size()>0){
	            if(stfinf.get(0) == null){
	                stfnam = "";
	            }else{
	                stfnam = stfinf.get(0).toString().trim();
	            }
				if(stfinf.get(1) == null){
	                stfcod = "";
	            }else{
	                stfcod = stfinf.get(1).toString().trim();
	            }
			}

			// Limits the list to orders whose operator works in the same department as the
			// approver, by comparing the two c_dptnum values looked up in ta_stfcod.
			strdepot=" and (select c_dptnum from ta_stfcod where c_stfnum = th.c_operator) = " +
					 "(select c_dptnum from ta_stfcod where c_stfnum = ?) ";

		    // The stage column is built as the stage number, or as the stage number, an asterisk
		    // and the department code when the flow move carries a department. stockOrdDoPass
		    // later splits that value at the asterisk, so the two formats must stay in step.
		    strSql = "select th.c_stockordernum,th.c_contractnum," +
		    		 "(select sp.c_splnam from tba_splcod as sp where sp.c_splnum = th.c_splnum) as c_splnum," +
		    		 "substring(th.c_orddate,1,10),(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = th.c_operator) as c_operator,th.c_stockman,th.c_constadd,substring(th.c_constdate,1,10),th.c_goodstype,th.c_remark,th.c_ex1,th.c_ex2,(select sum(td.c_amt) from tbs_stockorderd as td where th.c_stockordernum = td.c_stockordernum ) as amt," +
		    		 "tm.c_flowcode,if(isnull(tm.c_dptcod,'')<>'') then String(tm.c_tacheseqno)+'*'+tm.c_dptcod else String(tm.c_tacheseqno) endif,tm.c_tachename,tm.c_pendingappman," +
		    		 "tm.c_movemsg,tm.c_appstatus,tw.c_appurl,tm.c_referdate" +
		    		 " from DBA.tbs_stockorderh as th,DBA.ta_stfcod as sc,DBA.tbt_tradeflowmove as tm,DBA.tbt_tradeflowreg as tw  where tm.c_flowcode=tw.c_flowcode and th.c_operator = sc.c_stfnum " +
		    		 "and th.c_stockordernum=tm.c_billno  and tm.c_flowcode='stockordflow' " +
					 "and (tm.c_pendingappman like ? or tm.c_pendingappman like ?" +
					 " or tm.c_pendingappman like ? or tm.c_pendingappman like ?) "+strdepot+strwhere;

		    // c_pendingappman holds a comma-separated list of approvers. The four like patterns
		    // match the user as the whole value, the first entry, a middle entry or the last
		    // entry. For user u1, the value u0,u1,u2 matches only the third pattern. The fifth
		    // parameter is the approver's staff code for the department filter.
		    al_Tmp = dbManipulation.execSQL(strSql,21,strappman,strappman+",%","%,"+strappman+",%","%,"+strappman,stfcod);
		    for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(0) == null){
					stockordernum = "";
				}else{
					stockordernum = al_Tmp2.get(0).toString().trim();
				}
				if(al_Tmp2.get(1) == null){
					contractnum = "";
				}else{
					contractnum = al_Tmp2.get(1).toString().trim();
				}
				if(al_Tmp2.get(2) == null){
					splnum = "";
				}else{
					splnum = al_Tmp2.get(2).toString().trim();
				}
				if(al_Tmp2.get(3) == null||al_Tmp2.get(3).toString().trim().equals("1900-01-01")){
					orddate = "";
				}else{
					orddate = al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					operator="";
				}else{
					operator=al_Tmp2.get(4).toString().trim();
				}
				if(al_Tmp2.get(5) == null){
					stockman = "";
				}else{
					stockman = al_Tmp2.get(5).toString().trim();
				}
				if(al_Tmp2.get(6) == null){
					constadd = "";
				}else{
					constadd = al_Tmp2.get(6).toString().trim();
				}
				if(al_Tmp2.get(7) == null){
					constdate = "";
				}else{
					constdate = al_Tmp2.get(7).toString().trim();
				}
				if(al_Tmp2.get(8) == null){
					goodstype="";
				}else{
					goodstype=al_Tmp2.get(8).toString().trim();
				}
				if(al_Tmp2.get(9) == null){
					remark = "";
				}else{
					remark = al_Tmp2.get(9).toString().trim();
				}
				if(al_Tmp2.get(10) == null){
					ex1 = "";
				}else{
					ex1 = al_Tmp2.get(10).toString().trim();
				}
				if(al_Tmp2.get(11) == null){
					ex2 = "";
				}else{
					ex2 = al_Tmp2.get(11).toString().trim();
				}
				if(al_Tmp2.get(12) == null){
					amt = "";
				}else{
					amt = al_Tmp2.get(12).toString().trim();
				}
				if(al_Tmp2.get(13) == null){
					flowcode = "";
				}else{
					flowcode = al_Tmp2.get(13).toString().trim();
				}
				if(al_Tmp2.get(14) == null){
					tacheseqno = "";
				}else{
					tacheseqno = al_Tmp2.get(14).toString().trim();
				}
				if(al_Tmp2.get(15) == null){
					tachename = "";
				}else{
					tachename = al_Tmp2.get(15).toString().trim();
				}
				if(al_Tmp2.get(16) == null){
					pendingappman = "";
				}else{
					pendingappman = al_Tmp2.get(16).toString().trim();
				}
				if(al_Tmp2.get(17) == null){
					movemsg="";
				}else{
					movemsg=al_Tmp2.get(17).toString().trim();
				}
				if(al_Tmp2.get(18) == null){
					appstatus = "";
				}else{
					appstatus = al_Tmp2.get(18).toString().trim();
				}
				if(al_Tmp2.get(19) == null){
					appurl = "";
				}else{
					appurl = al_Tmp2.get(19).toString().trim();
				}
				if(al_Tmp2.get(20) == null||al_Tmp2.get(20).toString().trim().equals("1900-01-01")){
					referdate = "";
				}else{
					referdate = al_Tmp2.get(20).toString().trim();
				}
				al.add(stockordernum);
				al.add(contractnum);
				al.add(splnum);
				al.add(orddate);
				al.add(operator);
				al.add(stockman);
				al.add(constadd);
				al.add(constdate);
				al.add(goodstype);
				al.add(remark);
				al.add(ex1);
				al.add(ex2);
				al.add(amt);
				al.add(flowcode);
				al.add(tacheseqno);
				al.add(tachename);
				al.add(pendingappman);
				al.add(movemsg);
				al.add(appstatus);
				al.add(appurl);
				al.add(referdate);

				arraylist.add(al);
		    }
		    // Each row keeps all 21 selected columns in select order. The supplier name sits in
		    // the slot named splnum and the operator's staff name in the slot named operator.
		    hm.put("Record",arraylist);

	    } catch (Exception ex) {
			log.writeLog("ERROR", "", "", 
           		         "StockOrderBean", "getStockOrderApprove", 
           		         "StockOrderBean--->getStockOrderApprove():异常--->strSql="+strSql);
      	    throw new EJBException(ex.getMessage());
        } finally {
            try {
        	  dbManipulation.disConnect();
            } catch (Exception err) {
        	  System.out.println("StockOrderBean-->getStockOrderApprove():关闭数据库失败" + err.getMessage());
            }
      	}
		return(hm);
	}

	/**
	 * 用于采购通知单的审核提交(自动审核)
	 * @param stockordernum 采购通知单号
	 * @param strwhere 条件语句(有格式)
	 * @param  btacheseqno 当前审核节点(有格式)
	 * @return boolean
	 */
	public boolean stockOrdDook(String stockordernum,String strwhere,String btacheseqno){
		DBManipulation1 dbManipulation = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		Vector vector = null;
		String stfnum = "";
	    String appterm="";
	    boolean setflag=false;
	    String strSql="";
	    String strreturn="";
	    try {
			dbManipulation = new DBManipulation1("usr");

			if(stockordernum==null){
		    	stockordernum="";
			}else{
				stockordernum=stockordernum.trim();
			}
			if(btacheseqno==null){
		    	  btacheseqno="";
			}else{
				btacheseqno=btacheseqno.trim();
			}
			// An empty or missing stage defaults to 1, so a first submission starts the walk at
			// stage one.
			if("".equals(btacheseqno)){
				btacheseqno="1";
			}
			
			//找出经办人
			strSql="select c_operator from DBA.tbs_stockorderh where c_stockordernum='"+Utils.pasteStr(stockordernum)+"'";

			// The order's operator is looked up first because every flow move is recorded with
			// that staff number as the submitter. No matching order leaves it empty.
			al_Tmp = dbManipulation.execSQL(strSql,1);
			Iterator it = al_Tmp.iterator();
			if(it.hasNext()){
		        al_Tmp2 = (ArrayList)it.next();
		        if(al_Tmp2.get(0) == null){
		            stfnum = "";
		        }else{
		            stfnum = al_Tmp2.get(0).toString().trim();
		        }
			}
			// Walks the stages upward from the starting one. A null setting, a one-entry setting
			// or any Y answer ends the walk with break. In a two-entry setting, an N answer, a
			// condition equal to the text null, or a condition that returns no rows moves on to
			// the next stage number.
			for(int i=Integer.valueOf(btacheseqno); i>=0; i++){
				// getTradeappterm returns null when the stage has no setting. Otherwise it returns
				// a vector whose first entry is the condition SQL; stockOrdDoPass reads a second
				// entry, when present, as the next stage number.
				vector = tradeflowregBean.getTradeappterm("stockordflow",String.valueOf(i));
				//无审核设置
		 	    if(vector==null){
		 	    	// With no approval setting the order goes straight to status 2, confirmed, and
		 	    	// no flow move is recorded.
		 	    	setflag = setStockOrderStatus(stockordernum,"2");
		 	    	break;
		 	    }
		 	    //有一个审核设置
		 	    else if(vector.size()==1){
		 	    	appterm=vector.get(0).toString().trim();
		 	    	// The token v_stockordernum, with or without surrounding quotes, becomes a
		 	    	// bind marker. For example, c_stockordernum='v_stockordernum' becomes
		 	    	// c_stockordernum=?, and apptermParams then binds the order number once per
		 	    	// marker.
		 	    	appterm=appterm.replaceAll("'?v_stockordernum'?","?");
		 	    	//如果没有条件则直接走单据流程
		 	    	if("".equals(appterm)){
		 	    		// The move is recorded with the stage number and the operator found above.
		 	    		// Y sets status 6 so the order waits for approval, and N sets status 2.
		 	    		// Any other answer only prints a notice, leaving setflag false.
		 	    		strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(i),stfnum);
		 	    		if("Y".equals(strreturn)){
		 	    			setflag = setStockOrderStatus(stockordernum,"6");
		 	    		}else if("N".equals(strreturn)){
		 	    			setflag = setStockOrderStatus(stockordernum,"2");
		 	    		}else{
		 	    			System.out.println("采购通知单提交审批异常现象1！");
		 	    		}
		 	    		break;
		 	    	}
		 	    	//如果有设置条件
					else{
						// The condition counts as met when the query returns at least one row; the
						// column it returns is never read.
						al_Tmp = dbManipulation.execSQL(appterm,1,apptermParams(appterm,stockordernum));
						it = al_Tmp.iterator();
						// On a one-entry stage a met condition records a move as above. A
						// condition that returns no rows confirms the order with status 2, unlike
						// two-entry stages, which move on to the next stage.
						if(it.hasNext()){
					        //当条件成立时生成单据流程
							strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(i),stfnum);
				     		if("Y".equals(strreturn)){
				     			setflag = setStockOrderStatus(stockordernum,"6");
				     		}else if("N".equals(strreturn)){
				     			setflag = setStockOrderStatus(stockordernum,"2");
				     		}else{
				     			System.out.println("采购通知单提交审批异常现象2！");
				     		}
				     	}else{
							//如果条件不成立则不生成单据流程
			     			setflag = setStockOrderStatus(stockordernum,"2");
				     	}
			     		break;
					}
		     	}
			    //设置了两个审核人
		     	else if(vector.size()==2){
				    appterm=vector.get(0).toString().trim();
		 	    	appterm=appterm.replaceAll("'?v_stockordernum'?","?");
		 	    	//如果没有条件则直接走单据流程
		 	    	if("".equals(appterm)){
		        		strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(i),stfnum);
			        	if("Y".equals(strreturn)){
			        		setflag = setStockOrderStatus(stockordernum,"6");
			     			break;
			        	}else if("N".equals(strreturn)){
			        		// On a two-entry stage N moves on to stage i+1 instead of confirming,
			        		// so the order keeps being checked against later stages until one
			        		// answers Y or the walk ends another way.
			        		continue;
			        	}else{
			        		System.out.println("采购通知单提交审批异常现象3！");
			     			break;
			        	}
		 	    	}
				    else if("null".equals(appterm)){
						continue;
  					}
				    //如果有设置条件
					else{
						al_Tmp = dbManipulation.execSQL(appterm,1,apptermParams(appterm,stockordernum));
						it = al_Tmp.iterator();
						if(it.hasNext()){
					        //当条件成立时生成单据流程
							strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(i),stfnum);
				     		if("Y".equals(strreturn)){
				     			setflag = setStockOrderStatus(stockordernum,"6");
				     			break;
				     		}else if("N".equals(strreturn)){
				     			continue;
				     		}else{
				     			System.out.println("采购通知单提交审批异常现象4！");
				     			break;
				     		}
				     	}
						//如果条件不成立继续往后走
					}
				}
				//设置了两个以上的审核人
				else{
				    // Settings with more than two entries are not handled; the walk stops with a
				    // notice and setflag unchanged.
				    System.out.println("采购通知单提交审批异常现象5！");
				    break;
				}
			}
      } catch (Exception ex) {
        log.writeLog("ERROR", "", "", 
       		         "StockOrderBean", "stockOrdDook", 
       		         "StockOrderBean--->stockOrdDook():异常--->strSql="+strSql);
  	    throw new EJBException(ex.getMessage());
      } finally {
       try {
    	dbManipulation.disConnect();
       } catch (Exception err) {
    	System.out.println("StockOrderBean-->stockOrdDook():关闭数据库失败" + err.getMessage());
       }
  	}
		// true only when the last setStockOrderStatus call succeeded. Paths that only print a
		// notice return false.
		return setflag;
	}

	/**
	 * 用于采购通知单的审核通过
	 * @param stockordernum 采购通知单号
	 * @param strwhere 条件语句
	 * @param  btacheseqno 采购通知当前的审核节点(有格式，但没有给到语句时)
	 * @param  actuserid 当前审核人员
	 * @return boolean
	 */
	public boolean stockOrdDoPass(String stockordernum,String strwhere,String btacheseqno,String actuserid){
		DBManipulation1 dbManipulation = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		Vector vector = null;
		String stfnum = "";
	    String appterm="";
	    String actusername="";
	    boolean setflag=false;
	    String dptcod="";
	    String strSql="";
        String strreturn = "";
        try {
        	dbManipulation = new DBManipulation1("usr");

        	if(stockordernum==null){
		    	stockordernum="";
			}else{
				stockordernum=stockordernum.trim();
			}
			if(btacheseqno==null){
		    	  btacheseqno="";
			}else{
				btacheseqno=btacheseqno.trim();
			}
			// The stage may carry a department as stage*dept, the form built by
			// getStockOrdApprove. For example, 3*A splits into stage 3 and department A. The split
			// happens before the empty check, so a bare *A still defaults the stage to 1.
			if(btacheseqno.indexOf("*") >= 0){
				dptcod=btacheseqno.substring(btacheseqno.indexOf("*")+1);
				btacheseqno=btacheseqno.substring(0, btacheseqno.indexOf("*"));
			}
			if("".equals(btacheseqno)){
				btacheseqno="1";
			}
			if(dptcod==null){
				dptcod="";
			}else{
				dptcod=dptcod.trim();
			}
        	if(actuserid==null){
		    	  actuserid="";
			}else{
				actuserid=actuserid.trim();
			}
			//找出经办人
        	strSql="select c_operator from DBA.tbs_stockorderh where c_stockordernum='"+Utils.pasteStr(stockordernum)+"' ";

        	al_Tmp = dbManipulation.execSQL(strSql,1);
			Iterator it = al_Tmp.iterator();
			if(it.hasNext()){
	         al_Tmp2 = (ArrayList)it.next();
	         if(al_Tmp2.get(0) == null){
	              stfnum = "";
	         }else{
	              stfnum = al_Tmp2.get(0).toString().trim();
	         }
			}

	        String userid = "";
	        String mStr = "";

	        // getUsrLstActive returns a flat list with four values per user: user id at i, user
	        // name at i+1 and staff number at i+2. Both scans below step by four and keep the last
	        // match.
	        List usrLst = new ArrayList(usrPrmSesEJB.getUsrLstActive(""));
	        //提交人
	        if(!"".equals(stfnum)){
		        // Maps the order operator's staff number back to a user id, which receives every
		        // notice sent below. No match leaves userid empty.
		        for (int i = 0; i < usrLst.size(); i = i + 4) {
		      	 	mStr = (String) usrLst.get(i + 2);
		       	 	if(mStr.equals(stfnum)){
		       	 		userid = ((String) usrLst.get(i)).trim();
		        	}
		        }
	        }
	        //审批人
	        if(!"".equals(actuserid)){
	         	// Maps the acting approver's user id to the display name used in the passed
	         	// notices.
	         	for (int i = 0; i < usrLst.size(); i = i + 4) {
		      	 	mStr = (String) usrLst.get(i);
		       	 	if(mStr.equals(actuserid)){
		       	 		actusername = ((String) usrLst.get(i + 1)).trim();
		        	}
	         	}
	        }

        	// Unlike stockOrdDook, the current stage is looked up only once. A walk over further
        	// stages happens only in the two-entry case.
        	int i=Integer.valueOf(btacheseqno);
        	vector = tradeflowregBean.getTradeappterm("stockordflow",String.valueOf(i));

        	if(vector==null){
			   	 // No setting for the current stage: a notice is printed, the status is unchanged
			   	 // and false is returned.
			   	 System.out.println("异常现象：无审核设置！");
        	}
        	else if(vector.size()==1){
		 	        // On a one-entry stage without a department, approval is complete: status 8
		 	        // and a completion notice. With a department, the department step is recorded
		 	        // first. Y keeps the order pending at status 6 with a passed notice, and N
		 	        // completes it with status 8.
		 	        if("".equals(dptcod)){
		 	    	    setflag = setStockOrderStatus(stockordernum,"8");
			        msgSesEJB.msgSnd("","L","S","System",userid,"您的 "+stockordernum+" 号采购通知单已审批完成!","","","","业务消息");
		 	        }else{
		 	        	 strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,btacheseqno+"*"+dptcod,stfnum);
				     if("Y".equals(strreturn)){
				     	setflag = setStockOrderStatus(stockordernum,"6");
			           	msgSesEJB.msgSnd("","L","S","System",userid,actusername+" 已通过您的 "+stockordernum+" 号采购通知单!","","","","业务消息");
				     }else if("N".equals(strreturn)){
				     	setflag = setStockOrderStatus(stockordernum,"8");
			            msgSesEJB.msgSnd("","L","S","System",userid,"您的 "+stockordernum+" 号采购通知单已审批完成!","","","","业务消息");
				     }else{
				     	System.out.println("异常现象1！");
				     }
		 	        }
        	}
        	else if(vector.size()==2){
    		     // With a department, its move is tried before the next stage. Y sets status 6,
    		     // sends the passed notice and returns true directly. N falls through to the walk
    		     // below, and any other answer prints a notice and also falls through.
    		     if(!"".equals(dptcod)){
	 	    	        strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,btacheseqno+"*"+dptcod,stfnum);
    				if("Y".equals(strreturn)){
    					setflag = setStockOrderStatus(stockordernum,"6");
			            msgSesEJB.msgSnd("","L","S","System",userid,actusername+" 已通过您的 "+stockordernum+" 号采购通知单!","","","","业务消息");
    					return true;
    				}else if(!"N".equals(strreturn)){
    					System.out.println("异常现象2！");
    				}
    			 }
    		    appterm=vector.get(0).toString().trim();
    		    appterm=appterm.replaceAll("'?v_stockordernum'?","?");
    		    // The second entry names the stage to continue from, so the walk starts there
    		    // rather than at the current stage plus one.
    		    String stacheseqno=vector.get(1).toString().trim();
    		    //判断审批流程是否完成
    		     for(int t=Integer.valueOf(stacheseqno); t>=0; t++){
				     // Same upward walk as in stockOrdDook, but every Y also tells the submitter
				     // who passed the order. A one-entry stage whose condition returns no rows
				     // completes the approval with status 8.
				     vector = tradeflowregBean.getTradeappterm("stockordflow",String.valueOf(t));
				     if(vector==null){
					    	System.out.println("采购通知单审批通过异常现象：无审核设置3！");
					  	 	break;
				     }
				     if(vector.size()==1){
			     		appterm=vector.get(0).toString().trim();
			     		appterm=appterm.replaceAll("'?v_stockordernum'?","?");
			     		//如果没有条件则直接走单据流程
			     		if("".equals(appterm)){
			        		strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(t),stfnum);
				        	if("Y".equals(strreturn)){
				        		setflag = setStockOrderStatus(stockordernum,"6");
			     			    msgSesEJB.msgSnd("","L","S","System",userid,actusername+" 已通过您的 "+stockordernum+" 号采购通知单!","","","","业务消息");
				        		break;
				        	}else if("N".equals(strreturn)){
					        	continue;
					        }else{
					        	System.out.println("采购通知单审批通过异常现象4！");
					  	        break;
					        }
			     		}
			     		//如果有设置条件
					    al_Tmp = dbManipulation.execSQL(appterm,1,apptermParams(appterm,stockordernum));
					    // Reached only for a non-empty condition, because the empty case above
					    // always breaks or continues.
					    it = al_Tmp.iterator();
					    if(it.hasNext()){
				            //当条件成立时生成单据流程
						    strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(t),stfnum);
			     		    if("Y".equals(strreturn)){
			     		    	setflag = setStockOrderStatus(stockordernum,"6");
			     			    msgSesEJB.msgSnd("","L","S","System",userid,actusername+" 已通过您的 "+stockordernum+" 号采购通知单!","","","","业务消息");
			     			    break;
			     		    }else if("N".equals(strreturn)){
			     		    	continue;
			     		    }else{
			     			    System.out.println("采购通知单审批通过异常现象5！");
			     			    break;
			     		    }
			     	    }
					    //条件不成立则审批完成
					    setflag = setStockOrderStatus(stockordernum,"8");
					    msgSesEJB.msgSnd("","L","S","System",userid,"您的 "+stockordernum+" 号采购通知单已审批完成!","","","","业务消息");
				        break;
				     }
				     // Only one- and two-entry settings are understood on later stages; any other
				     // size stops the walk with a notice.
				     if(vector.size()!=2){
				    	 System.out.println("采购通知单审批通过异常现象8！");
				    	 break;
				     }
			     	 appterm=vector.get(0).toString().trim();
	 	    	     appterm=appterm.replaceAll("'?v_stockordernum'?","?");
	 	    	     //如果没有条件则直接走单据流程
	 	    	     if("".equals(appterm)){
	        		     strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(t),stfnum);
		        	     if("Y".equals(strreturn)){
		        		     setflag = setStockOrderStatus(stockordernum,"6");
			     		     msgSesEJB.msgSnd("","L","S","System",userid,actusername+" 已通过您的 "+stockordernum+" 号采购通知单!","","","","业务消息");
	    	        		 break;
		        	     }else if("N".equals(strreturn)){
			        		 continue;
		      	         }else{
			            	 System.out.println("采购通知单审批通过异常现象6！");
		    	        	 break;
			             }
	 	             }
			         else if("null".equals(appterm)){
					     continue;
	  	             }
	                 //如果有设置条件
	 	             else{
				    	 al_Tmp = dbManipulation.execSQL(appterm,1,apptermParams(appterm,stockordernum));
					     it = al_Tmp.iterator();
					     if(it.hasNext()){
				             //当条件成立时生成单据流程
						     strreturn = tradeflowregBean.doAddtradeflowmove("stockordflow",stockordernum,String.valueOf(t),stfnum);
	      			         if("Y".equals(strreturn)){
			     			     setflag = setStockOrderStatus(stockordernum,"6");
			     			     msgSesEJB.msgSnd("","L","S","System",userid,actusername+" 已通过您的 "+stockordernum+" 号采购通知单!","","","","业务消息");
			     			     break;
			     		     }else if("N".equals(strreturn)){
			     			     continue;
			     		     }else{
			     			     System.out.println("采购通知单审批通过异常现象7！");
			     			     break;
			     		     }
			     		 }
			     	     //如果条件不成立继续往后走
				     }
				 }
        	}
        	else{
    	    	 System.out.println("异常现象9！");
        	}
        } catch (Exception ex) {
            log.writeLog("ERROR", "", "",
      	                 "StockOrderBean", "stockOrdDoPass",
                         "StockOrderBean--->stockOrdDoPass():异常--->strSql="+strSql);
    	    throw new EJBException(ex.getMessage());
        } finally {
            try {
	            dbManipulation.disConnect();
            } catch (Exception err) {
	            System.out.println("StockOrderBean-->stockOrdDoPass():关闭数据库失败" + err.getMessage());
            }
    	}
		// Reflects only the last status write; notices and recorded flow moves do not change the
		// returned value.
		return setflag;
	}

	/**
	 * 采购通知单退回
	 * @param stockordernum 采购通知单号(有格式)
	 * @param strwhere 条件(有格式)
	 * @param  actuserid 审批人(有格式)
	 * @return boolean
	 */
	public boolean stockOrdDoBack(String stockordernum,String strwhere,String actuserid){
		DBManipulation1 dbManipulation = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String stfnum = "";
	    String actusername="";
	    boolean setflag=false;
	    String strSql="";
        try {
        	dbManipulation = new DBManipulation1("usr");
        if(stockordernum==null){
	    	stockordernum="";
		}else{
			stockordernum=stockordernum.trim();
		}
		if(actuserid==null){
	    	  actuserid="";
		}else{
			actuserid=actuserid.trim();
		}
		//找出经办人
		strSql="select c_operator from DBA.tbs_stockorderh where c_stockordernum='"+Utils.pasteStr(stockordernum)+"'";

	    al_Tmp = dbManipulation.execSQL(strSql,1);
	    Iterator it = al_Tmp.iterator();
	    if(it.hasNext()){
	         al_Tmp2 = (ArrayList)it.next();
	         if(al_Tmp2.get(0) == null){
	              stfnum = "";
	         }else{
	              stfnum = al_Tmp2.get(0).toString().trim();
	         }
		}

        String userid = "";
        String mStr = "";

        List usrLst = new ArrayList(usrPrmSesEJB.getUsrLstActive(""));
        //提交人
        if(!"".equals(stfnum)){
	        for (int i = 0; i < usrLst.size(); i = i + 4) {
	      	 	mStr = (String) usrLst.get(i + 2);
	       	 	if(mStr.equals(stfnum)){
	       	 		userid = ((String) usrLst.get(i)).trim();
	        	}
	        }
        }
        //审批人
        if(!"".equals(actuserid)){
         	for (int i = 0; i < usrLst.size(); i = i + 4) {
	      	 	mStr = (String) usrLst.get(i);
	       	 	if(mStr.equals(actuserid)){
	       	 		actusername = ((String) usrLst.get(i + 1)).trim();
	        	}
         	}
         }

        // A return always writes status 7 and notifies the submitter with the approver's name,
        // whatever stage the order was at. No flow move is recorded here.
        setflag = setStockOrderStatus(stockordernum,"7");
        msgSesEJB.msgSnd("","L","S","System",userid,"您的 "+stockordernum+" 号采购通知单已被 "+actusername+" 退回!","","","","业务消息");
        return setflag; 
		
        } catch (Exception ex) {
           log.writeLog("ERROR", "", "", 
		      		    "StockOrderBean", "stockOrdDoBack", 
		      		    "StockOrderBean--->stockOrdDoBack():异常--->strSql="+strSql);
		   throw new EJBException(ex.getMessage());
       } finally {
           try {
		     dbManipulation.disConnect();
           } catch (Exception err) {
		    System.out.println("StockOrderBean-->stockOrdDoBack():关闭数据库失败" + err.getMessage());
	      }
		}
	}
	
	/** 增加一张采购通知单
	  * @param stockordernum 采购通知单编码
	  * @param orderh 采购通知单主信息
	  * @param orderd 采购通知单明细信息
	  * @return boolean
	  */
	public boolean addOneStockOrder(String stockordernum,StockOrderhBean orderh,Vector orderd){
		boolean addflgh=true;
		boolean addflgd=true;
		try {
			if(stockordernum==null){
				stockordernum="";
			}else{
				stockordernum=stockordernum.trim();
			}
			// An empty order number skips both inserts and the method still returns true. A null
			// header or a null detail vector also counts as success, because both flags start as
			// true.
			if(!stockordernum.equals("")){
				//添加一张采购通知单的主信息(将主信息添加到tbs_stockorderh表中)
				if(orderh != null)
					addflgh=addOneStockOrderh(stockordernum,orderh);
				//添加一张采购通知单的明细信息
				if(orderd != null)
					addflgd=addOneStockOrderd(stockordernum,orderd);
			}
			// The header is inserted before the details, and the result is false when either
			// helper reports false. Exceptions from either helper are logged again here and
			// rethrown.
			if(!addflgh||!addflgd){
				return false;
			}
			return true;
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "addOneStockOrder", 
						 "StockOrderBean--->addOneStockOrder():异常--->"+ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}

	/**
	 * @param stockordernum 采购通知单编码
	 * @param orderh 采购通知单主信息
	 * @return boolean
	 */
	private boolean addOneStockOrderh(String stockordernum,StockOrderhBean orderh){
		DBManipulation1 dbManipulation = null;
		String splnum="";
		String orddate="";
		String operator="";
		String constdate="";
		String remark="";
		String ex2="";
		String filename="";
		String strSql="";
		boolean addflag=false;
		try {
			dbManipulation = new DBManipulation1("usr");
			//对传入的订单编号进行处理
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);
			// Nothing is written when the number is empty or orderh is null, and false is
			// returned.
			if(!stockordernum.equals("")&&orderh!=null){
				//对供应商代码进行处理
				splnum = orderh.getSplnum();
				if(splnum == null){
					splnum = "";
				}else{
					splnum = splnum.trim();
				}
				splnum = Utils.pasteStr(splnum);
				//对日期进行处理
				orddate = orderh.getOrddate();
				if(orddate == null || orddate.equals("")){
					// A missing order date is stored as the default low date, which the read
					// methods turn back into a blank.
					orddate = "1900-01-01";
				}else{
					orddate = orddate.trim();
				}
				//对理货人员代码进行处理
				operator = orderh.getOperator();
				if(operator == null){
					operator = "";
				}else{
					operator = operator.trim();
				}
				operator = Utils.pasteStr(operator);
				//对合同交货日期进行处理
				constdate = orderh.getConstdate();
				if(constdate == null || constdate.equals("")){
					constdate = "1900-01-01";
				}else{
					constdate = constdate.trim();
				}
				//对备注进行处理
				remark = orderh.getRemark();
				if(remark == null){
					remark = "";
				}else{
					remark = remark.trim();
				}
				remark = Utils.pasteStr(remark);
				//对交货方式进行处理
				ex2 = orderh.getEx2();
				if(ex2 == null){
					ex2 = "";
				}else{
					ex2 = ex2.trim();
				}
				ex2 = Utils.pasteStr(ex2);
				//对文件名进行处理
				filename = orderh.getFilename();
				if(filename == null){
					filename = "";
				}else{
					filename = filename.trim();
				}
				filename = Utils.pasteStr(filename);
				filename = Utils.specCharInSQL(filename);
				//采购通知单号、供应商代码、单据日期、理货人员、合同交货日期、备注、交货方式、状态、文件名
				strSql = "insert DBA.tbs_stockorderh (c_stockordernum,c_splnum,c_orddate,c_operator,c_constdate,c_remark,c_ex2,c_status,c_ex3)"+
						 "values('"+stockordernum+"','"+splnum+"',?,'"+operator+"',?,'"+remark+"','"+ex2+"','1','"+filename+"')";
				// New headers always start in status 1, entered, and the file name goes to c_ex3.
				// The two dates are bound in the order orddate, constdate, matching the two
				// markers in the values list.
				addflag = dbManipulation.execUpdate(strSql,orddate,constdate);
			}
			return addflag;
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "addOneOrderh()", 
						 "StockOrderBean--->addOneOrderh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->addOneOrderh():关闭数据库失败"+err.getMessage());
			}
		}
	}

	/**
	 * 在表tbs_stockorderd中插入采购通知明细记录
	 * @param stockordernum 采购通知单编码
	 * @param orderd 采购通知明细
	 * @return boolean
	 */
	private boolean addOneStockOrderd(String stockordernum,Vector orderd){
		DBManipulation1 dbManipulation = null;
		String seqno = "";
		String goonum = "";
		String goonam = "";
		String standard = "";
		String unit="";
		String price = "";
		String qty = "";
		String amt = "";
		String remark = "";
		String constdate = "";
		String constedate = "";
		String strSql="";
		boolean addflag=false;
		StockOrderdBean orderddata = null;
		try{
			dbManipulation = new DBManipulation1("usr");
			//对传入的订单编号进行处理
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);
			if(!stockordernum.equals("") && orderd != null){
				// Each detail line is inserted with its own statement. addflag is overwritten on
				// every pass, so the result reflects only the last line, and an empty vector
				// returns false.
				for(int i = 0; i < orderd.size() ; i ++){
					orderddata = (StockOrderdBean) orderd.get(i);
					seqno =orderddata.getSeqno();//序号
					goonum =orderddata.getGoonum();//货物代码(零部件型号)
					standard =orderddata.getStandard();//规格
					unit = orderddata.getUnit();//单位
					price = orderddata.getPrice();//单价
					qty =orderddata.getQty();//数量
					amt = orderddata.getAmt();//金额
					remark = orderddata.getRemark();//备注
					goonam =orderddata.getGoonam();//货物名称(零部件名称)
					constdate = orderddata.getConstdate();//交货期
					constedate = orderddata.getConstedate();//生产期

					//序号
					if(seqno == null){
						seqno = "";
					}else{
						seqno = seqno.trim();
					}
					//货物编码
					if(goonum == null){
						goonum = "";
					}else{
						goonum = goonum.trim();
					}
					goonum = Utils.specialCharForSave(goonum);
					goonum = Utils.pasteStr(goonum);
					//规格
					if(standard == null){
						standard = "";
					}else{
						standard = standard.trim();
					}
					standard = Utils.specialCharForSave(standard);
					standard = Utils.pasteStr(standard);
					//单位
					if(unit == null){
						unit = "";
					}else{
						unit = unit.trim();
					}
					unit = Utils.specialCharForSave(unit);
					unit = Utils.pasteStr(unit);
					//单价
					if(price == null){
						// Missing numeric fields default to 0.00 or 0 so the bound price, quantity
						// and amount are never null. Blank but non-null values are passed on as
						// they are.
						price = "0.00";
					}else{
						price = price.trim();
					}
					//数量
					if(qty == null){
						qty = "0";
					}else{
						qty = qty.trim();
					}
					//总价
					if(amt == null){
						amt = "0.00";
					}else{
						amt = amt.trim();
					}
					//备注
					if(remark == null){
						remark = "";
					}else{
						remark = remark.trim();
					}
					remark = Utils.specialCharForSave(remark);
					remark = Utils.pasteStr(remark);
					//货物名称
					if(goonam == null){
						goonam = "";
					}else{
						goonam = goonam.trim();
					}
					goonam = Utils.specialCharForSave(goonam);
					goonam = Utils.pasteStr(goonam);
					//交货期
					if(constdate == null || constdate.equals("")){
						constdate = "1900-01-01";
					}else{
						constdate = constdate.trim();
					}
					constdate = Utils.specialCharForSave(constdate);
					constdate = Utils.pasteStr(constdate);
					//生产期
					if(constedate == null || constedate.equals("")){
						constedate = "1900-01-01";
					}else{
						constedate = constedate.trim();
					}
					strSql = "insert DBA.tbs_stockorderd (c_stockordernum,c_seqno,c_goonum,c_standard,c_unit,c_price,c_qty,c_amt,c_remark,c_goonam,c_constdate,c_constedate) "+
							 "values('"+stockordernum+"',?,'"+goonum+"','"+standard+"',"+"'"+unit+"',?,?,?,'"+remark+"','"+goonam+"','"+constdate+"',?)";
					// Five values are bound in marker order: seqno, price, qty, amt and
					// constedate. Goods number, standard, unit, remark, goods name and constdate
					// are written into the SQL text.
					addflag = dbManipulation.execUpdate(strSql,seqno,price,qty,amt,constedate);
				}
			}
			return addflag;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "addOneStockOrderd()",
						 "StockOrderBean--->addOneStockOrderd():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->addOneStockOrderd():关闭数据库失败"+err.getMessage());
			}
		}
	}

	/**
	 * 获得一张采购通知单的主信息
	 * @param stockordernum 采购通知单编码
	 * @return StockOrderhBean
	 */
	public StockOrderhBean getStockOrderhBySon(String stockordernum){
		DBManipulation1 dbManipulation = null;
		String strSql="";
		StockOrderhBean stockodh=null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String splnum="";
		String splnam="";
		String orddate="";
		String operator="";
		String operatorman="";
		String constdate="";
		String remark="";
		String ex2="";
		String status="";
		String filename="";
		try{
			dbManipulation = new DBManipulation1("usr");
			// A bean is always returned. When no header matches, none of its setters are called,
			// so callers cannot spot a missing order by a null result.
			stockodh=new StockOrderhBean();
			//若果传过来的订单编号为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.specialReal(stockordernum);
			stockordernum = Utils.pasteStr(stockordernum);
			strSql = "select m.c_stockordernum,m.c_ex2,m.c_splnum,substring(m.c_orddate,1,10),m.c_operator,m.c_stockman,"+
					 "m.c_constadd,substring(m.c_constdate,1,10),m.c_goodstype,m.c_remark,m.c_status,"+
					 "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator) as operatorman,"+
					 "(select sp.c_splnam from tba_splcod as sp where sp.c_splnum = m.c_splnum) as c_splnam,m.c_ex3 from DBA.tbs_stockorderh as m"+
					 " where isnull(c_stockordernum,'')='"+stockordernum+"' ";


			// Only the first row is read, since the order number identifies a single header.
			al_Tmp = dbManipulation.execSQL(strSql,14);
		//将结果添加到数组相应的位置中
			Iterator it = al_Tmp.iterator();
			if(it.hasNext()){
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(1) == null){
					ex2 = "";
				}else{
					ex2 = al_Tmp2.get(1).toString().trim();
				}
				ex2=Utils.ProcQuotForPage(ex2);
				if(al_Tmp2.get(2) == null){
					splnum = "";
				}else{
					splnum = al_Tmp2.get(2).toString().trim();
				}
				splnum=Utils.ProcQuotForPage(splnum);
				if(al_Tmp2.get(3)==null || al_Tmp2.get(3).toString().trim().equals("1900-01-01")){
					orddate = "";
				}else{
					orddate = al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					operator = "";
				}else{
					operator = al_Tmp2.get(4).toString().trim();
				}
				if(al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("1900-01-01")){
					constdate="";
				}else{
					constdate = al_Tmp2.get(7).toString().trim();
				}
				if(al_Tmp2.get(9) == null){
					remark = "";
				}else{
					remark = al_Tmp2.get(9).toString().trim();
				}
				remark=Utils.ProcQuotForPage(remark);
				if(al_Tmp2.get(10) == null){
					status = "";
				}else{
					status = al_Tmp2.get(10).toString().trim();
				}
				status=Utils.ProcQuotForPage(status);
				if(al_Tmp2.get(11) == null){
					operatorman = "";
				}else{
					operatorman = al_Tmp2.get(11).toString().trim();
				}
				operatorman=Utils.ProcQuotForPage(operatorman);
				if(al_Tmp2.get(12) == null){
					splnam="";
				}else{
					splnam=al_Tmp2.get(12).toString().trim();
				}
				splnam=Utils.ProcQuotForPage(splnam);
				if(al_Tmp2.get(13) == null){
					filename="";
				}else{
					filename=al_Tmp2.get(13).toString().trim();
				}
				filename=Utils.ProcQuotForPage(filename);
				
				// The order number is set from the cleaned input, not from column 0 of the row.
				stockodh.setStockordernum(Utils.ProcQuotForPage(stockordernum));//采购通知单编码
				stockodh.setEx2(ex2);//交货方式
				stockodh.setSplnum(splnum);//供应商编码
				stockodh.setOrddate(orddate);//通知日期
				stockodh.setOperator(operator);//理货人
				stockodh.setOperatorman(operatorman);//理货人姓名
				stockodh.setConstdate(constdate);//合同交货日期
				stockodh.setRemark(remark);//备注
				stockodh.setStatus(status);//状态
				stockodh.setSplnam(splnam);//供应商名称
				stockodh.setFilename(filename);//文件名称
			}
			return stockodh;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "getStockOrderhBySon", 
						 "StockOrderBean--->getStockOrderhBySon():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->getStockOrderhBySon():关闭数据库失败"+err.getMessage());
			}
		}
	}
	
	/**
	 * 获得一张订单的明细信息
	 * @param stockordernum 采购通知单编码
	 * @return Vector
	 */
	public Vector getStockOrderdBySon(String stockordernum){
		Vector vct=null;
		DBManipulation1 dbManipulation = null;
		String strSql="";
		StockOrderdBean stockodd=null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String seqno="";
		String goonum="";
		String splgoonum="";
		String standard="";
		String unit="";
		String price = "";
		String qty = "";
		String amt = "";
		String remark = "";
		String goonam="";
		String constdate="";
		String constedate="";
		//若果传过来的订单编号为空
		if(stockordernum == null){
			stockordernum = "";
		}else{
			stockordernum = stockordernum.trim();
		}
		stockordernum = Utils.pasteStr(stockordernum);
		try{
			dbManipulation = new DBManipulation1("usr");
			// vct stays null when the order number is empty, and becomes an empty Vector when the
			// order has no detail lines.
			if(!stockordernum.equals("")){
				vct=new Vector();
				strSql = "select c_stockordernum,c_seqno,c_goonum,c_splgoonum,c_standard,c_unit,c_price,c_qty,"+
						 "c_amt,c_remark,c_goonam,c_stockinqty,substring(c_constdate,1,10),substring(c_constedate,1,10) "+
						 " from tbs_stockorderd  where isnull(c_stockordernum,'')='"+stockordernum+"'";

				al_Tmp = dbManipulation.execSQL(strSql,14);
				for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
					al_Tmp2 = (ArrayList)it.next();
					if(al_Tmp2.get(1) == null){
						seqno="";
					}else{
						seqno = al_Tmp2.get(1).toString().trim();
					}
					if(al_Tmp2.get(2) == null){
						goonum = "";
					}else{
						goonum = al_Tmp2.get(2).toString().trim();
					}
					if(al_Tmp2.get(3) ==null){
						splgoonum="";
					}else{
						splgoonum= al_Tmp2.get(3).toString().trim();
					}
					if(al_Tmp2.get(4) == null){
						standard = "";
					}else{
						standard = al_Tmp2.get(4).toString().trim();
					}
					// A missing or blank unit is returned as "0". getStockOrderdByPrn applies the
					// same default.
					if(al_Tmp2.get(5) != null && !al_Tmp2.get(5).toString().trim().equals("")){
						unit = al_Tmp2.get(5).toString().trim();
					}else{
						unit="0";
					}
					if(al_Tmp2.get(6) == null){
						price = "";
					}else{
						price = al_Tmp2.get(6).toString().trim();
					}
					if(al_Tmp2.get(7) == null){
						qty = "";
					}else{
						qty = al_Tmp2.get(7).toString().trim();
					}
					if(al_Tmp2.get(8) == null){
						amt = "";
					}else{
						amt = al_Tmp2.get(8).toString().trim();
					}
					if(al_Tmp2.get(9) == null){
						remark="";
					}else{
						remark = al_Tmp2.get(9).toString().trim();
					}
					if(al_Tmp2.get(10) ==null){
						goonam="";
					}else{
						goonam=al_Tmp2.get(10).toString().trim();
					}
					if(al_Tmp2.get(12) ==null){
						constdate="";
					}else{
						constdate=al_Tmp2.get(12).toString().trim();
					}
					if(al_Tmp2.get(13) == null){
						constedate = "";
					}else{
						constedate = al_Tmp2.get(13).toString().trim();
					}
					stockodd=new StockOrderdBean();
					stockodd.setStockordernum(stockordernum);//采购通知单编码
					stockodd.setSeqno(seqno);//序号
					stockodd.setGoonum(goonum);//备件编码
					stockodd.setSplgoonum(splgoonum);//供应商货号
					stockodd.setStandard(standard);//零件规格
					stockodd.setUnit(unit);//计量单位
					stockodd.setPrice(price);//单价
					stockodd.setQty(qty);//采购数量
					stockodd.setAmt(amt);//总金额
					stockodd.setRemark(remark);//备注
					stockodd.setGoonam(goonam);//备件名称
					stockodd.setConstdate(constdate);//交货期
					stockodd.setConstedate(constedate);//生产期
					vct.add(stockodd);
				}
			}
			return vct;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "getStockOrderdBySon", 
						 "StockOrderBean--->getStockOrderdBySon():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->getStockOrderdBySon():关闭数据库失败"+err.getMessage());
			}
		}
	}

	/**
	 * 修改一张采购通知单
	 * @param stockordernum 采购通知单编码
	 * @param orderh 采购通知单主信息
	 * @param orderd 采购通知单明细信息
	 * @return boolean
	 */
	public boolean updOneStockOrder(String stockordernum,StockOrderhBean orderh,Vector orderd){
		DBManipulation1 dbManipulation = null;
		String strSql="";
		boolean proflg=true;
		boolean updflgh=true;
		boolean updflgd=true;
		try{
			dbManipulation = new DBManipulation1("usr");
			//主信息、删除与重新添加明细在同一事务中, 失败时原通知单不变
			dbManipulation.beginTrans();
			//若果传过来的订单编号为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			// Order of work: header update, then deletion of every existing detail line for the
			// number, then insertion of the given lines. The details are replaced as a whole
			// rather than merged, so a null orderd leaves the order with no detail lines.
			if(!stockordernum.equals("")){
				//修改一张采购通知单的主信息
				if(orderh!=null)
					updflgh=updOneStockOrderh(stockordernum,orderh);
			//删除一张采购通知单的明细信息
				strSql="delete DBA.tbs_stockorderd where isnull(c_stockordernum,'')='"+Utils.pasteStr(stockordernum)+"'";
				proflg= dbManipulation.execUpdate(strSql);
				//添加一张采购通知单的明细信息
				if(orderd != null)
					updflgd=addOneStockOrderd(stockordernum,orderd);
			}
			dbManipulation.commit();
			// Checked after the commit: a false flag from the header update, the delete or the
			// inserts gives false. An empty number skips all three steps and returns true.
			if(!updflgh||!updflgd||!proflg){
				return false;
			}
		}catch(Exception ex){
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "updOneStockOrder", 
						 "StockOrderBean--->updOneStockOrder():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->updOneStockOrder():关闭数据库失败"+err.getMessage());
			}
		}
		return true;
	}

	/**
	 * 修改一张采购通知单的主信息
	 * @param stockordernum 采购通知单编码
	 * @param orderh 采购通知单主信息
	 * @return boolean
	 */
	public boolean updOneStockOrderh(String stockordernum,StockOrderhBean orderh){
		DBManipulation1 dbManipulation = null;
		boolean updflg=false;
		String strSql="";
		String splnum="";
		String constdate="";
		String remark="";
		String ex2="";
		String filename="";
		try{
			dbManipulation = new DBManipulation1("usr");
			//若果传过来的订单编号为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);
			if(!stockordernum.equals("") && orderh!=null){
				splnum = orderh.getSplnum();
				if(splnum == null){
					splnum = "";
				}else{
					splnum = splnum.trim();
				}
				splnum = Utils.pasteStr(splnum);
				constdate = orderh.getConstdate();
				//日期为空时存放1900-01-01
				if(constdate == null || constdate.equals("")){
					constdate = "1900-01-01";
				}else{
					constdate = constdate.trim();
				}
				remark = orderh.getRemark();
				if(remark == null){
					remark = "";
				}else{
					remark = remark.trim();
				}
				remark = Utils.pasteStr(remark);
				ex2 = orderh.getEx2();
				if(ex2 == null){
					ex2 = "";
				}else{
					ex2 = ex2.trim();
				}
				ex2=Utils.pasteStr(ex2);
				filename=orderh.getFilename();
				if(filename == null){
					filename = "";
				}else{
					filename = filename.trim();
				}
				filename=Utils.pasteStr(filename);
				filename=Utils.specCharInSQL(filename);
				
				// Only supplier, contract delivery date, delivery method, remark and file name
				// change. Order date, operator, status and amount keep their stored values.
				strSql = "update DBA.tbs_stockorderh set c_splnum='"+splnum+"',c_constdate='"+constdate+"',c_ex2='"+ex2+"',c_remark='"+remark+"',c_ex3='"+filename+"' where isnull(c_stockordernum,'')='"+stockordernum+"'";
				updflg= dbManipulation.execUpdate(strSql);
			}
			return updflg;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "updOneStockOrderh", 
						 "StockOrderBean--->updOneStockOrderh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->updOneStockOrderh():关闭数据库失败"+err.getMessage());
			}
		}
	}
	/**
	 * Lists order headers one page at a time. Every matching row is fetched newest first by order
	 * date, then order number. Only rows whose running index falls inside the page are copied:
	 * pageCount 10 and pageIndex 3 keep indexes 20 to 29. Scope, keyword and order-number filters
	 * match getStockOrderRecCount, so the counts it returns describe the same set of orders.
	 */
	public HashMap getAllStockOrderh(String bdate,String edate,int pageCount,int pageIndex,String stockordernum,String status,String helpmark,String usrid){
		DBManipulation1 dbManipulation = null;
		HashMap hm=null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList arraylist = new ArrayList();
		ArrayList stfinf=new ArrayList();
		Vector vectorModprm=null;
		
		String strstfcod = "";
        String prmflg = "F";
        String stfcod = "";
		
        String tbdate = "";
		String tedate = "";
		int byear = 0;
		int eyear = 0;
		 
		String strSql = "";
		String strStatus="";
		int count = 0;
		String strHelpMark = "";
		String strStknum = "";
		
		//存入排列数组中的数据
		String contractnum="";
		String splnum="";
		String splnam="";
		String orddate="";
		String operator="";
		String stockman="";
		String constadd="";
		String constdate="";
		String goodstype="";
		String remark="";
		String operatorman="";
		String strstatus="";

		try{
			
			hm = new HashMap();
			dbManipulation = new DBManipulation1("usr");
			//对传入的开始日期进行处理
			if(bdate != null && !bdate.equals("")){
				// Same date handling as the searches above, but without the B and E default
				// window.
				byear = Integer.parseInt(bdate.trim().substring(0,4));
				if((byear%4 == 0 && byear%100 != 0)||(byear%400 == 0)){
					System.out.println("StockOrderBean:getAllStockOrderh()-->提示:你输入的开始日期是润年,2月份是29天!");
				}else{
					if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29")){
						bdate = bdate.trim().substring(0,8).trim()+"28";
					}
				}
				tbdate = bdate.trim();
			}else{
				tbdate ="1900-01-01";
			}
			//对传入的结束日期进行处理
			if(edate != null && !edate.equals("")){
				eyear = Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 == 0 && eyear%100 != 0)||(eyear%400 == 0)){
					System.out.println("StockOrderBean:getAllStockOrderh()-->提示:你输入的结束日期是润年,2月份是29天!");						
				}else{
					if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29")){
						edate = edate.trim().substring(0,8).trim()+"28";												
					}											
				}	
				tedate = edate.trim();
			}else{
				tedate ="3000-01-01";
			}
			
		
			//查询当前模块负责标识(是根据采购通知单的经办人进行区分还是所有的采购通知单)
            if(usrid == null){
				usrid = "";
			}else{
				usrid = usrid.trim();
			}
            // Same scope rule as GapSearchStockOrd: flag F, the default, limits the list to the
            // user's own orders.
            vectorModprm=usrPrmSesEJB.getModprm(usrid, "M0301",tenantID);
            if(vectorModprm!=null && vectorModprm.size()>0){
            	prmflg=vectorModprm.get(5).toString();
    			if(prmflg!=null && !prmflg.equals("")){
    				prmflg=prmflg.trim();
    			}
    			else{
    				prmflg="F";
    			}    			
            }
			
            stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("",usrid));
            if(stfinf != null && stfinf.size()>0){
                if(stfinf.get(1) == null){
                    stfcod = "";
                }else{
                    stfcod = stfinf.get(1).toString().trim();
                }
            }
            // Under scope F the header's c_operator must equal the user's staff code.
            if(prmflg.equals("F")) {
            	strstfcod=" and isnull(m.c_operator,'')='"+stfcod+"' ";            	
            }
            
			//对传进来的查询关键字进行处理
			if(helpmark == null){
				helpmark="";
			}else{
				helpmark = helpmark.trim();
			}
			helpmark = Utils.pasteStr(helpmark);
			helpmark = Utils.specCharInSQL(helpmark);
			// The keyword is matched ignoring case against the order number, the supplier name and
			// the operator's staff name.
			if (helpmark.equals("")) {
				strHelpMark="";
			} else {
				strHelpMark=" and (lower(isnull(m.c_stockordernum,'')) like lower('%"+helpmark+"%')" +
							" or lower(isnull((select spl.c_splnam from tba_splcod as spl where spl.c_splnum = m.c_splnum),'')) like lower('%"+helpmark+"%') " +
							" or lower(isnull((select sf.c_stfnam from ta_stfcod as sf where sf.c_stfnum = m.c_operator),'')) like lower('%"+helpmark+"%')) ";
			}
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			if(stockordernum.equals("")){
				strStknum = "";
			}else{
				strStknum = " and m.c_stockordernum=? ";	
			}
			if(status == null){
				status = "";
			}else{
				status = status.trim();
			}
			// Without a status filter, void orders in status 0 are hidden. With one, exactly that
			// status is shown, including 0.
			if(status.equals("")){				
				strStatus = " and isnull(m.c_status,'')!='0' ";
			} else {
				strStatus = " and (isnull(m.c_status,'')=?) ";
			}
			//有查询关键字时不按采购通知单号过滤
			if(!strHelpMark.equals("")){
				// A keyword overrides the exact order-number filter, so at most one of the two
				// applies.
				strStknum = "";
			}
			//用于合成SQL语句
			strSql = "select "+
					 "m.c_stockordernum,m.c_contractnum,m.c_splnum,substring(m.c_orddate,1,10),m.c_operator,m.c_stockman,m.c_constadd,substring(m.c_constdate,1,10),m.c_goodstype,m.c_remark,m.c_status,"+
					 "(select sp.c_splnam from tba_splcod as sp where sp.c_splnum = m.c_splnum) as c_splnam,"+
					 "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator) as operatorman"+
					 " from DBA.tbs_stockorderh as m "+
					 "where m.c_orddate between '"+tbdate+"' and '"+tedate+"'"+strstfcod+strStknum+strStatus+strHelpMark+
					 " order by m.c_orddate desc ,m.c_stockordernum desc";
			// Parameters are added in the order their markers appear in the SQL: order number
			// first, then status. Changing the order of the filter fragments requires changing
			// this list too.
			ArrayList params = new ArrayList();
			if(!strStknum.equals("")) params.add(stockordernum);
			if(!status.equals("")) params.add(status);

					 // All 13 columns are read for every row, even those outside the page; only
					 // the copying is skipped.
					 al_Tmp = dbManipulation.execSQL(strSql,13,params.toArray());
				//将结果添加到数组相应的位置中
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
			    ArrayList al = new ArrayList();
			    al_Tmp2 = (ArrayList)it.next();
			    // Rows outside the page are skipped but still counted, since count grows for every
			    // row. pageIndex is therefore one-based, and pageIndex 1 starts at index 0.
			    if(count >= pageCount*(pageIndex-1) && count <pageCount*pageIndex ){
			    if(al_Tmp2.get(0) == null){
					stockordernum = "";
				}else{
					stockordernum = al_Tmp2.get(0).toString().trim();
				}
			    if(al_Tmp2.get(1) == null){
			    	contractnum = "";
				}else{
					contractnum = al_Tmp2.get(1).toString().trim();
				}
			    if(al_Tmp2.get(2) == null){
			    	splnum = "";
				}else{
					splnum = al_Tmp2.get(2).toString().trim();
				}
			    if(al_Tmp2.get(3)==null || al_Tmp2.get(3).toString().trim().equals("1900-01-01")){
					orddate = "";
				}else{
					orddate = al_Tmp2.get(3).toString().trim();
				}
				if(al_Tmp2.get(4) == null){
					operator = "";
				}else{
					operator= al_Tmp2.get(4).toString().trim();
				}
				if(al_Tmp2.get(5) == null){
					stockman = "";
				}else{
					stockman = al_Tmp2.get(5).toString().trim();
				}
				if(al_Tmp2.get(6) == null){
					constadd = "";
				}else{
					constadd = al_Tmp2.get(6).toString().trim();
				}
				if(al_Tmp2.get(7) == null ||al_Tmp2.get(7).toString().trim().equals("1900-01-01")){
					constdate = "";
				}else{
					constdate = al_Tmp2.get(7).toString().trim();
				}
				if(al_Tmp2.get(8) == null){
					goodstype = "";
				}else{
					goodstype = al_Tmp2.get(8).toString().trim();
				}
				if(al_Tmp2.get(9) == null){
					remark="";
				}else{
					remark = al_Tmp2.get(9).toString().trim();
				}
				if(al_Tmp2.get(10) == null || al_Tmp2.get(10).toString().trim().equals("")){
					strstatus = "录入";
				}else{
					// Status 4 and any unknown code show as entered. Status 5 is labelled 已入库 here
					// but 全部入库 in searchAllStockOrd.
					switch(Integer.parseInt(al_Tmp2.get(10).toString().trim())){
						case 0: strstatus="作废";break;
						case 1: strstatus="录入";break;
						case 2: strstatus="确认";break;
						case 3: strstatus="部分入库";break;
						case 5: strstatus="已入库";break;
						case 6: strstatus="申请审批";break;
						case 7: strstatus="审批退回";break;
						case 8: strstatus="审批通过";break;
						default : strstatus="录入";break;
					}
				}				
				if(al_Tmp2.get(11)==null){
					splnam="";
				}else{
					splnam=al_Tmp2.get(11).toString().trim();
				}
				if(al_Tmp2.get(12)==null){
					operatorman="";
				}else{
					operatorman=al_Tmp2.get(12).toString().trim();
				}
				al.add(stockordernum);//采购通知单编码0
				al.add(contractnum);//合同编码1
				al.add(splnum);//供货商编码2
				al.add(orddate);//日期3
				al.add(operator);//理货人4
				al.add(stockman);//采购人5
				al.add(constadd);//交货地点6
				al.add(constdate);//合同交货日期7
				al.add(goodstype);//货物类型8
				al.add(remark);//备注9
				al.add(strstatus);//状态10
				al.add(splnam);//供应商名称11
				al.add(operatorman);//理货人姓名12
				arraylist.add(al);
			    }
			    count++;
			}
			hm.put("Record",arraylist);
            return hm;
		}catch(Exception ex){	
			log.writeLog("ERROR", "", "", 
				         "StockOrderBean", "getAllStockOrderh", 
				         "StockOrderBean--->getAllStockOrderh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try {
				dbManipulation.disConnect();
			} catch (Exception err) {
				System.out.println("StockOrderBean-->getAllStockOrderh():关闭数据库失败"+err.getMessage());
			}
			
		}
	}
	/**
	 * 修改备货计划单状态
	 * @param stockplannum 备货计划单号
	 * @return  boolean
	 */
	public boolean setStockPlanStatus(String stockplannum) {
		DBManipulation1 dbManipulation = null;
		String strSql="";
		boolean updflg=false;
		try {
			dbManipulation = new DBManipulation1("usr");
			if(stockplannum == null){
				stockplannum = "";
			}else{
				stockplannum = stockplannum.trim();
			}
			stockplannum = Utils.pasteStr(stockplannum);
			if(!stockplannum.equals("")){
				// Sets the plan's status to 4 whatever it was before. An empty number writes
				// nothing and returns false.
				strSql="update DBA.tbs_stockplanh set c_status='4'where isnull(c_stockplannum,'')='"+stockplannum+"'";				
				updflg = dbManipulation.execUpdate(strSql);
			}
			return updflg;
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", 
						 "StockOrderBean", "setStockPlanStatus", 
						 "StockOrderBean--->setStockPlanStatus():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->setStockPlanStatus():关闭数据库失败"+err.getMessage());
			}		
		}
	}
	
	/**
	 * 修改一张采购通知单的状态
	 * @param stockordernum 采购通知单编码
	 * @param status 采购通知单状态
	 * @return boolean
	 */
	public boolean setStockOrderStatus(String stockordernum,String status){
		DBManipulation1 dbManipulation = null;
		String strSql="";
		boolean updflg=false;
		try{
			dbManipulation = new DBManipulation1("usr");
			//若果传过来的订单编号为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);
			if(!stockordernum.equals("")){
				if(status == null){
					status = "";
				}else{
					status = status.trim();
				}
				strSql = "update DBA.tbs_stockorderh set c_status='"+status+"'"+"where isnull(c_stockordernum,'')='"+stockordernum+"'";
				updflg= dbManipulation.execUpdate(strSql);
			}

			// Status 2 also recomputes the header amount as the sum of the detail amounts, so
			// confirming an order refreshes c_amt. In that case updflg reflects this second
			// update.
			if(status.equals("2")){
				strSql = "update DBA.tbs_stockorderh set c_amt= (select sum(c_amt) from tbs_stockorderd where c_stockordernum = '"+stockordernum+"')"
						+" where isnull(c_stockordernum,'')='"+stockordernum+"'";
				updflg= dbManipulation.execUpdate(strSql);
			}

			
			return updflg;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "setStockOrderStatus",
						 "StockOrderBean--->setStockOrderStatus():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->setStockOrderStatus():关闭数据库失败"+err.getMessage());
				}
		}
	}
	/**
	 * 判断订单是否存在
	 * @param stockordernum 订单编号
	 * @return boolean 如果存在返回true
	 */
	public boolean chkStknumExistOrNot(String stockordernum){
		DBManipulation1 dbManipulation = null;
		boolean existflag=false;
		String strSql="";
		ArrayList al_Tmp = new ArrayList();
		try{
			dbManipulation=new DBManipulation1("usr");

			//若录入的订单编码为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);

			strSql="select 1 from DBA.tbs_stockorderh where isnull(c_stockordernum,'')='"+stockordernum+"'";

			al_Tmp = dbManipulation.execSQL(strSql,1);
			// Any returned row means the number is already used; the loop only checks whether a
			// first row exists.
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				existflag =true;
				break;
			}
			return existflag;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "chkStknumExistOrNot",
						 "StockOrderBean--->chkStknumExistOrNot():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->chkStknumExistOrNot():关闭数据库失败"+err.getMessage());
			}
		}
    }
	
	/**
	 * Counts headers under the same date, scope, keyword and order-number filters as
	 * getAllStockOrderh. The result has ten entries: index 0 is the number of non-void orders, and
	 * indexes 1 to 9 hold the counts for status 0 to 8, so status s is at index s+1.
	 */
	public String[] getStockOrderRecCount(String bdate,String edate,String stockordernum,String helpmark,String usrid){
		DBManipulation1 dbManipulation = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList stfinf=new ArrayList();
		Vector vectorModprm=null;
		
		String strstfcod = "";
        String prmflg = "F";
        String stfcod = "";
		String strHelpMark = "";
		String strSql = "";
		String strStknum = "";
		int count = 0;

        String tbdate = "";
		String tedate = "";
		int byear = 0;
		int eyear = 0;
		
		String[] status = null;
		// Filled with "0" first, so a query that returns no row still leaves a numeric string in
		// its slot.
		status=new String[]{"0","0","0","0","0","0","0","0","0","0"};
		
		try{
			
			dbManipulation = new DBManipulation1("usr");
			//对传入的开始日期进行处理
			if(bdate != null && !bdate.equals("")){
				byear = Integer.parseInt(bdate.trim().substring(0,4));
				if((byear%4 == 0 && byear%100 != 0)||(byear%400 == 0)){
					System.out.println("StockOrderBean:getStockOrderRecCount()-->提示:你输入的开始日期是润年,2月份是29天!");
				}else{
					if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29")){
						bdate = bdate.trim().substring(0,8).trim()+"28";
					}
				}
				tbdate = bdate.trim();
			}else{
				tbdate ="1900-01-01";
			}
			//对传入的结束日期进行处理
			if(edate != null && !edate.equals("")){
				eyear = Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 == 0 && eyear%100 != 0)||(eyear%400 == 0)){
					System.out.println("StockOrderBean:getStockOrderRecCount()-->提示:你输入的结束日期是润年,2月份是29天!");						
				}else{
					if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29")){
						edate = edate.trim().substring(0,8).trim()+"28";												
					}											
				}	
				tedate = edate.trim();
			}else{
				tedate ="3000-01-01";
			}
		
			//查询当前模块负责标识(是根据采购通知单的经办人进行区分还是所有的采购通知单)
            if(usrid == null){
				usrid = "";
			}else{
				usrid = usrid.trim();
			}
            vectorModprm=usrPrmSesEJB.getModprm(usrid, "M0301",tenantID);
            if(vectorModprm!=null && vectorModprm.size()>0){
            	prmflg=vectorModprm.get(5).toString();
    			if(prmflg!=null && !prmflg.equals("")){
    				prmflg=prmflg.trim();
    			}
    			else{
    				prmflg="F";
    			}    			
            }
			
            stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("",usrid));
            if(stfinf != null && stfinf.size()>0){
                if(stfinf.get(1) == null){
                    stfcod = "";
                }else{
                    stfcod = stfinf.get(1).toString().trim();
                }
            }
            if(prmflg.equals("F")) {
            	strstfcod=" and isnull(m.c_operator,'')='"+stfcod+"' ";            	
            }
            
			//对传进来的查询关键字进行处理
			if(helpmark == null){
				helpmark="";
			}else{
				helpmark = helpmark.trim();
			}
			helpmark = Utils.pasteStr(helpmark);
			helpmark = Utils.specCharInSQL(helpmark);
			if (helpmark.equals("")) {
				strHelpMark="";
			} else {
				strHelpMark=" and (lower(isnull(m.c_stockordernum,'')) like lower('%"+helpmark+"%')" +
							" or lower(isnull((select spl.c_splnam from tba_splcod as spl where spl.c_splnum = m.c_splnum),'')) like lower('%"+helpmark+"%') " +
							" or lower(isnull((select sf.c_stfnam from ta_stfcod as sf where sf.c_stfnum = m.c_operator),'')) like lower('%"+helpmark+"%')) ";
			}
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			if(stockordernum.equals("")){
				strStknum = "";
			} else {
				strStknum = " and m.c_stockordernum=? ";
			}
			//有查询关键字时不按采购通知单号过滤
			if(!strHelpMark.equals("")){
				strStknum = "";
			}

			// Only the order-number filter uses a marker, so the same parameter array fits the
			// total query and all nine status queries.
			Object[] params = strStknum.equals("")?new Object[0]:new Object[]{stockordernum};
			//全部有效单据数
			strSql = "SELECT count(*) FROM DBA.tbs_stockorderh as m where m.c_orddate between '"+tbdate+"' and '"+tedate+"' and isnull(m.c_status,'')!='0'  "+strstfcod+strStknum+strHelpMark;
					 				
			al_Tmp = dbManipulation.execSQL(strSql,1,params);
			
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")){
					status[count]="0";
				}else{
					status[count]=al_Tmp2.get(0).toString().trim();	
				}	
				count++;	
				break;
			}
			
			//各状态单据数
			for(int i=0 ;i<9; i++){
				// One count per status code 0 to 8. count keeps growing from 1 after the total,
				// which places status i at index i+1.
				strSql = "SELECT count(*) FROM DBA.tbs_stockorderh as m where m.c_orddate between '"+tbdate+"' and '"+tedate+"' and isnull(m.c_status,'')='"+i+"' "+strstfcod+strStknum+strHelpMark;
						 				
				al_Tmp = dbManipulation.execSQL(strSql,1,params);
			
				for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
					al_Tmp2 = (ArrayList)it.next();
					if(al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")){
						status[count]="0";
					}else{
						status[count]=al_Tmp2.get(0).toString().trim();	
					}	
					count++;	
					break;
				}
			}
		}catch(Exception ex){	
			log.writeLog("ERROR", "", "", 
				         "StockOrderBean", "getStockOrderRecCount", 
				         "StockOrderBean--->getStockOrderRecCount():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());	
		}finally{
			try {
				dbManipulation.disConnect();
			} catch (Exception err) {
				System.out.println("StockOrderBean-->getStockOrderRecCount():关闭数据库失败"+err.getMessage());
			}
			
		}
		
		return status;		
	}
	
	/**
	 * 查询所有的有关采购通知单信息
	 * @param stockordernum 采购通知单号
	 * @param bdate 开始日期
	 * @param edate 结束日期
     * @param operator 采购人
     * @param splnam  供应商
     * @param ordtype 订单类型
     * @param goods  备件名称
     * @param pageCount 每页条数
     * @param pageIndex 页号
     * @param usrid 用户ID
	 * @return HashMap
	 */
    public HashMap searchAllStockOrd(String stockordernum,String bdate,String edate,String operator,String splnam,String ordtype,String goods,int pageCount,int pageIndex,String usrid){
		DBManipulation1 dbManipulation = null;
		HashMap hm=null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList arraylist = new ArrayList();
		ArrayList stfinf=new ArrayList();
		Vector vectorModprm=null;
	    String prmflg = "F";
		String stfcod = "";
		String strstfcod = "";
        String tbdate = "";
		String tedate = "";
		int byear = 0;
		int eyear = 0;
		String strSql = "";
		int count=0;
		String strStockordernum = "";
	    String strSplnum = "";
	    String strOrdtype = "";
	    String strOperator = "";
	    String strGoods = "";
	    //存入排列数组中的数据
	    String strstockordernum="";
		String strcontractnum="";
		String strsplnam="";
		String strorddate="";
		String stroperator="";
		String stroperatorman="";
		String strstatus="";
		String strconstdate="";
		String strgoodstype="";
		String strremark="";
		String strex1nam="";
		String strex2="";
		String goonum="";
		String goonam="";
		String standard="";
		String unit="";
		String qty="";
		String price="";
		String amt="";
		String remark="";
		String constdate="";

		try{
			hm = new HashMap();
			dbManipulation = new DBManipulation1("usr");
			String datetime1="";
		    String datetimebefor="";
		    // Same default window as the Gap searches when B or E is passed.
		    if("B".equals(bdate)||"E".equals(edate)){
				Date date=new Date();			  //存储当前日期时间
				datetime1=(new Timestamp(date.getTime())).toString();     //转换成字符串
				datetime1 = datetime1.substring(0,10);
				long end= date.getTime();
				Date dates=new Date(end-(long)30*86400000);
			    SimpleDateFormat ffs=new SimpleDateFormat("yyyy-MM-dd");
			    datetimebefor=ffs.format(dates);
		    	bdate=datetimebefor;
		    	edate=datetime1;
		    }
			//对传入的开始日期进行处理
			if(bdate != null && !bdate.equals("")){
				byear = Integer.parseInt(bdate.trim().substring(0,4));
				if((byear%4 == 0 && byear%100 != 0)||(byear%400 == 0)){
					System.out.println("StockOrderBean:searchAllStockOrd()-->提示:你输入的开始日期是润年,2月份是29天!");
				}else{
					if(bdate.trim().substring(5,7).trim().equals("02")&&bdate.trim().substring(8,10).trim().equals("29")){
						bdate = bdate.trim().substring(0,8).trim()+"28";
					}
				}
				tbdate = bdate.trim();
			}else{
				tbdate ="1900-01-01";
			}
			//对传入的结束日期进行处理
			if(edate != null && !edate.equals("")){
				eyear = Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 == 0 && eyear%100 != 0)||(eyear%400 == 0)){
					System.out.println("StockOrderBean:searchAllStockOrd()-->提示:你输入的结束日期是润年,2月份是29天!");						
				}else{
					if(edate.trim().substring(5,7).trim().equals("02")&&edate.trim().substring(8,10).trim().equals("29")){
						edate = edate.trim().substring(0,8).trim()+"28";												
					}											
				}	
				tedate = edate.trim();
			}else{
				tedate ="3000-01-01";
			}
            //查询当前模块负责标识(是根据采购通知单的经办人进行区分还是所有的采购通知单)
            if(usrid == null){
				usrid = "";
			}else{
				usrid = usrid.trim();
			}
            vectorModprm=usrPrmSesEJB.getModprm(usrid, "M0301",tenantID);
            if(vectorModprm!=null && vectorModprm.size()>0){
            	prmflg=vectorModprm.get(5).toString();
    			if(prmflg!=null && !prmflg.equals("")){
    				prmflg=prmflg.trim();
    			}
    			else{
    				prmflg="F";
    			}    			
            }
            stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("",usrid));
            if(stfinf != null && stfinf.size()>0){
                if(stfinf.get(1) == null){
                    stfcod = "";
                }else{
                    stfcod = stfinf.get(1).toString().trim();
                }
            }
            // Scope works as in the other searches, here against ch.c_operator. Its fragment is
            // appended after the goods join condition.
            if(prmflg.equals("F")) {
            	strstfcod=" and isnull(ch.c_operator,'')='"+stfcod+"' "; 
            }
			//对传入的采购通知单号进行处理
			if(stockordernum == null){
			    stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);
			stockordernum = Utils.specCharInSQL(stockordernum);
			if (stockordernum.equals("")) {
				strStockordernum = "";
			} else {
				// The order number is matched here as a substring, after both Utils calls.
				strStockordernum = " and isnull(ch.c_stockordernum,'') like '%"+stockordernum+"%' ";
			}
			//对传入的供应商名称进行处理
            if(splnam == null){
    				splnam = "";
    		}else{
    				splnam = splnam.trim();
    		}
            splnam = Utils.pasteStr(splnam);
    		splnam = Utils.specCharInSQL(splnam);
    		if(splnam.equals("")){
    				strSplnum = "";
    		}else{ 
    				// The supplier filter works by name: any supplier code whose name contains the
    				// text is accepted, so one filter can match several suppliers.
    				strSplnum = " and (isnull(ch.c_splnum,'') in (select sp.c_splnum from tba_splcod as sp where sp.c_splnam like '%"+splnam+"%')) ";
    		}
    		//对传入的类型进行处理
            if(ordtype == null){
    				ordtype = "";
    		}else{
    				ordtype = ordtype.trim();
    		}
            ordtype = Utils.pasteStr(ordtype);
    		ordtype = Utils.specCharInSQL(ordtype);
    		if(ordtype.equals("")){
    			strOrdtype = "";
    		}else{ 
    			// ordtype is matched as a substring of c_ex2, the same field later shown as the
    			// delivery method label.
    			strOrdtype = " and isnull(ch.c_ex2,'') like '%"+ordtype+"%' ";
    		}
    		//对传入的采购人进行处理
            if(operator == null){
    				operator = "";
    		}else{
    				operator = operator.trim();
    		}
            operator = Utils.pasteStr(operator);
            operator = Utils.specCharInSQL(operator);
   			if(operator.equals("")){
   				strOperator = "";
   			}else{ 
   				strOperator = " and isnull(ch.c_operator,'')='"+operator+"' ";
   			}
   			//对传入的备件名称进行处理
   			if(goods == null){
  				goods = "";
   			}else{
  				goods = goods.trim();
   			}
   			goods = Utils.pasteStr(goods);
   			goods = Utils.specCharInSQL(goods);
   			// Without a goods filter, the legacy *= outer join keeps headers that have no detail
   			// lines, with null detail columns. With one, an inner join keeps only headers that
   			// have a line whose goods name, number or standard contains the text, ignoring case.
   			if (goods.equals("")) {
				strGoods = " and ch.c_stockordernum *= isnull(cd.c_stockordernum,'')";
			} else {
				strGoods = " and ch.c_stockordernum = isnull(cd.c_stockordernum,'') and (lower(isnull(cd.c_goonam,'')) like lower('%"+goods+"%') "
							+" or lower(isnull(cd.c_goonum,'')) like lower('%"+goods+"%') "
							+" or lower(isnull(cd.c_standard,'')) like lower('%"+goods+"%')) ";				
			}
			//合成SQL语句
            strSql = "select ch.c_stockordernum,substring(ch.c_orddate,1,10),ch.c_operator,(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = ch.c_operator) as operatorman,ch.c_status," +
            		 "substring(ch.c_constdate,1,10),ch.c_contractnum,ch.c_splnum,ch.c_remark,ch.c_goodstype,(select wt.c_splnam from tba_splcod as wt where wt.c_splnum = ch.c_splnum) as splnam," +
            		 "(select pc.c_plantnam from tba_plantcod as pc where pc.c_plantcod = ch.c_ex1) as plantnam," +
            		 "cd.c_goonum,cd.c_goonam,cd.c_standard,cd.c_unit,cd.c_qty,cd.c_remark,cd.c_amt,cd.c_price,ch.c_ex1,ch.c_ex2,substring(cd.c_constedate,1,10)"+
            		 " from DBA.tbs_stockorderh as ch , DBA.tbs_stockorderd as cd" +
            		 " where ch.c_orddate between '"+tbdate+"' and '"+tedate+"' "+strStockordernum+strSplnum+strOrdtype+strOperator+strGoods+strstfcod+
            		 " order by ch.c_orddate desc , ch.c_stockordernum desc";
            		 					 			
						
			// One row per detail line, so a header with several lines appears several times, and
			// paging counts lines, not orders.
			al_Tmp = dbManipulation.execSQL(strSql,23);
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList)it.next();
				// Same one-based page window as getAllStockOrderh, applied to detail-level rows.
				if(count >= pageCount*(pageIndex-1) && count < pageCount*pageIndex){
					//采购通知单号(0)
				if(al_Tmp2.get(0) == null){
					strstockordernum = "";
				}else{
					strstockordernum = al_Tmp2.get(0).toString().trim();
				}
				//单据日期(1)
				if(al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01")){
					strorddate = "";
				}else{
					strorddate = al_Tmp2.get(1).toString().trim();
				}
				//采购人(2)
				if(al_Tmp2.get(2) == null){
					stroperator = "";
				}else{
					stroperator = al_Tmp2.get(2).toString().trim();
				}
				//采购人姓名(3)
				if(al_Tmp2.get(3) == null){
					stroperatorman = "";
				}else{
					stroperatorman = al_Tmp2.get(3).toString().trim();
				}
				//状态(4)
				if(al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("")){
					strstatus = "录入";
				}else{
					switch(Integer.parseInt(al_Tmp2.get(4).toString().trim())){
						case 0: strstatus = "作废";break;
						case 1: strstatus = "录入";break;
						case 2: strstatus = "确认";break;
						case 3: strstatus = "部分入库";break;
						case 5: strstatus = "全部入库";break;
						case 6: strstatus = "申请审批";break;
						case 7: strstatus = "审批退回";break;
						case 8: strstatus = "审批通过";break;
						default : strstatus = "录入";break;
					}						
				}
				//合同需求日期(5)
				if(al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals("1900-01-01")){
					strconstdate = "";
				}else{
					strconstdate = al_Tmp2.get(5).toString().trim();
				}
				//合同编号(6)
				if(al_Tmp2.get(6) == null){
					strcontractnum = "";
				}else{
					strcontractnum = al_Tmp2.get(6).toString().trim();
				}
				//备注(7)
				if(al_Tmp2.get(8)==null){
					strremark="";
				}else{
					strremark=al_Tmp2.get(8).toString().trim();
				}
				//货物类型(8)
				if(al_Tmp2.get(9) == null){
					strgoodstype="";
				}else{
					strgoodstype=al_Tmp2.get(9).toString().trim();
				}
				//供应商名称(9)
				if(al_Tmp2.get(10) == null){
					strsplnam="";
				}else{
					strsplnam=al_Tmp2.get(10).toString().trim();
				}
				//工厂名称(10)
				if(al_Tmp2.get(11)==null){
					strex1nam="";
				}else{
					strex1nam=al_Tmp2.get(11).toString().trim();
				}
				//货物号(11)
				if(al_Tmp2.get(12)==null){
					goonum="";
				}else{
					goonum=al_Tmp2.get(12).toString().trim();
				}
				//货物名称(12)
				if(al_Tmp2.get(13)==null){
					goonam="";
				}else{
					goonam=al_Tmp2.get(13).toString().trim();
				}
				//规格(13)
				if(al_Tmp2.get(14)==null){
					standard="";
				}else{
					standard=al_Tmp2.get(14).toString().trim();
				}
				//单位(14)
				if(al_Tmp2.get(15)==null){
					unit="";
				}else{
					unit=al_Tmp2.get(15).toString().trim();
				}
				//数量(15)
				if(al_Tmp2.get(16)==null){
					qty="";
				}else{
					qty=al_Tmp2.get(16).toString().trim();
				}
				//备注(16)
				if(al_Tmp2.get(17)==null){
					remark="";
				}else{
					remark=al_Tmp2.get(17).toString().trim();
				}
				//金额(17)
				if(al_Tmp2.get(18)==null){
					amt="";
				}else{
					amt=al_Tmp2.get(18).toString().trim();
				}
				//单价(18)
				if(al_Tmp2.get(19)==null){
					price="";
				}else{
					price=al_Tmp2.get(19).toString().trim();
				}				
				//交货方式(19)
				if(al_Tmp2.get(21) == null || al_Tmp2.get(21).toString().trim().equals("")){
					strex2 = "";
				}else{
					if(al_Tmp2.get(21).toString().trim().equals("0")){
						strex2 = "电话";
					}else if(al_Tmp2.get(21).toString().trim().equals("1")){
						strex2 = "邮件";
					}else if(al_Tmp2.get(21).toString().trim().equals("2")){
						strex2 = "传真";
					}else{
						strex2 = "";
					}
				}
				//交货期(20)
				if(al_Tmp2.get(22) == null ||al_Tmp2.get(22).toString().trim().equals("1900-01-01")){
					constdate = "";
				}else{
					constdate = al_Tmp2.get(22).toString().trim();
				}
				// Each output row holds 21 values in the order given by the position numbers in
				// the comments above.
				al.add(strstockordernum);
				al.add(strorddate);
				al.add(stroperator);
				al.add(stroperatorman);
				al.add(strstatus);
				al.add(strconstdate);
				al.add(strcontractnum);
				al.add(strremark);
				al.add(strgoodstype);
				al.add(strsplnam);
				al.add(strex1nam);
				al.add(goonum);
				al.add(goonam);
				al.add(standard);
				al.add(unit);
				al.add(qty);
				al.add(remark);
			    al.add(amt);
			    al.add(price);
			    al.add(strex2);
			    al.add(constdate);
			    arraylist.add(al);
				}
				count++;				
			}
			hm.put("Record",arraylist);
	        return hm;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "", 
			 		     "StockOrderBean", "searchAllStockOrd", 
			 		     "StockOrderBean--->searchAllStockOrd():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		}finally {
			try {
				dbManipulation.disConnect();
			} catch (Exception err) {
				System.out.println("StockOrderBean-->searchAllStockOrd():关闭数据库失败"+err.getMessage());
			}
		}		
	}
    
	/**
	 * 采购通知一张汇总单的打印
	 * @param stockordernum 采购通知单号 
	 * @param operator  录入人员
	 * @return HashMap
	 */
	public HashMap getOneStockOrderhByPrn(String stockordernum,String operator)
	throws EJBException{		
		DBManipulation1 dbManipulation = null;
	    String strSql = "";
	    String strcolumns="";
	    HashMap hm = new HashMap();
	    ArrayList al_Tmp = new ArrayList();
        ArrayList al_Tmp2 = new ArrayList();
        ArrayList al = new ArrayList();	    
        String orddate = "";
        String splnam = "";
        String constdate = "";
        String ctype = "";		
 		try {
           dbManipulation = new DBManipulation1("usr");
			//若果传过来的订单编号为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.specialReal(stockordernum);
			stockordernum = Utils.pasteStr(stockordernum);
			strSql = "select m.c_orddate,m.c_splnum,m.c_constdate, (select sp.c_splnam from tba_splcod as sp where sp.c_splnum = m.c_splnum) as c_splnam , "+
					 "m.c_ex2 from DBA.tbs_stockorderh as m where c_stockordernum='"+stockordernum+"'";

			// Dates are read as stored and cut to their first ten characters, so a longer
			// timestamp string becomes yyyy-MM-dd.
			al_Tmp = dbManipulation.execSQL(strSql,5);
            for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
				al_Tmp2 = (ArrayList)it.next();
				if(al_Tmp2.get(0) == null){
					orddate = "";
				}else{
					orddate = al_Tmp2.get(0).toString().trim();
				} 
				if(orddate.length() > 10){
					orddate = orddate.substring(0,10);
				}
				if(al_Tmp2.get(2) == null){
					constdate = "";
				}else{
					constdate = al_Tmp2.get(2).toString().trim();
				}
				if(constdate.length() > 10){
					constdate = constdate.substring(0,10);
				}
				if(al_Tmp2.get(3)==null){
					splnam="";
				}else{
					splnam=al_Tmp2.get(3).toString().trim();
				}		
				if(al_Tmp2.get(4)==null){
					ctype="";
				}else{
					ctype=al_Tmp2.get(4).toString().trim();
				}
				if(ctype.equals("") || ctype == null){
					ctype="";
				}
				// Codes 0, 1 and 2 become the same three labels as in searchAllStockOrd, but other
				// values pass through unchanged here.
				if(ctype.equals("0")){
					ctype = "电话";
				}
				if(ctype.equals("1")){
					ctype ="邮件";
				}
				if(ctype.equals("2")){
					ctype="传真";
				}		

				// Record is one flat list here, not a list of rows. Each matching header appends
				// six values in the order of the columns string, with the caller's operator added
				// as passed.
				al.add(stockordernum);
				al.add(orddate);
				al.add(constdate);
				al.add(splnam);
				al.add(ctype);
				al.add(operator);
			}			
			strcolumns = "stockordernum,orddate,constdate,splnam,ctype,operator";
			hm.put("Record",al);
			hm.put("columns",strcolumns);	  
			return(hm);	  
		  }catch(Exception ex){
		   log.writeLog("ERROR", "", "", 
                        "StockOrderBean", "getOneStockOrderhByPrn", 
                        "StockOrderBean--->getOneStockOrderhByPrn():异常--->strSql="+strSql);
           throw new EJBException(ex.getMessage());
		  }finally{
				try{
					dbManipulation.disConnect();
				}catch(Exception err){
					System.out.println("StockOrderBean-->getOneStockOrderhByPrn():关闭数据库失败"+err.getMessage());
				}
		  }
		} 
		
	/**
	 *  采购通知单明细的打印
	 *  @param stockordernum 采购通知单号
	 *  @param operator 操作人员
	 *  @return  HashMap
	 *  @exception EJBException
	 */	
	public HashMap getStockOrderdByPrn(String stockordernum,String operator)
	throws EJBException{
		DBManipulation1 dbManipulation = null;
		String strSql = "";
		HashMap hm = new HashMap();
		// The header is fetched first, on its own connection, so its six values can be placed
		// before the detail values of every printed line.
		HashMap hm_temp = getOneStockOrderhByPrn(stockordernum,operator);
        ArrayList al_Tmp2 = new ArrayList();
        ArrayList al_Tmp = new ArrayList();
		ArrayList arraylist = new ArrayList();
		String mark = "";   		
		String seqno = "";
		String goonum = "";
		String standard = "";
		String goonam = "";
        String unit = "";
        String price = "";
        String qty = "";
        String amt = "";
        String remark = "";
        String constdate = "";
        String constedate = "";
  		int count = 1;
  		int seq = 1; 		
		if(stockordernum == null){
		   stockordernum = "";
		}else{
		   stockordernum = stockordernum.trim();
		}
		stockordernum = Utils.specialReal(stockordernum);
		stockordernum = Utils.pasteStr(stockordernum);
		try{
		 dbManipulation = new DBManipulation1("usr");
		
		// An empty number leaves the row list empty but still returns the combined column names.
		if(!stockordernum.equals("")){
			strSql = "select c_seqno,c_goonum,c_goonam,c_standard,c_unit,c_price,c_qty,c_amt,c_remark," +
					 "substring(c_constdate,1,10),substring(c_constedate,1,10) from tbs_stockorderd "+
					 " where c_stockordernum='"+stockordernum+"'";			
			
   		 	al_Tmp = dbManipulation.execSQL(strSql,11);
			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
		         ArrayList al = new ArrayList();
			     al_Tmp2 = (ArrayList)it.next();
			     //序号
			     if(al_Tmp2.get(0) == null){
					seqno = "";
				 }else{
					seqno = al_Tmp2.get(0).toString().trim();
				 }
				 //货物号
				 if(al_Tmp2.get(1) == null){
					goonum = "";
				 }else{
					goonum = al_Tmp2.get(1).toString().trim();
				 }
				 //货物名称
				 if(al_Tmp2.get(2)==null){
					goonam = "";
				 }else{
					goonam = al_Tmp2.get(2).toString().trim();
				 }
			     //规格
			     if(al_Tmp2.get(3)==null){
					standard = "";
				 }else{
					standard = al_Tmp2.get(3).toString().trim();
				 }
				 //单位
				 if(al_Tmp2.get(4)==null || al_Tmp2.get(4).toString().trim().equals("")){
					unit = "0";
				 }else{
					unit = al_Tmp2.get(4).toString().trim();
				 } 
				 //单价
				 if(al_Tmp2.get(5)==null){
					price = "";
				 }else{
					price = al_Tmp2.get(5).toString().trim();
				 }
				 //数量
				 if(al_Tmp2.get(6)==null){
					qty = "";
				 }else{
					qty = al_Tmp2.get(6).toString().trim();
				 } 
				 //金额
				if(al_Tmp2.get(7)==null){
					amt = "";
				 }else{
					amt = al_Tmp2.get(7).toString().trim();
				 } 
				 //备注
				 if(al_Tmp2.get(8)==null){
					remark = "";
				 }else{
					remark = al_Tmp2.get(8).toString().trim();
				 } 
				 //交货期
				 if(al_Tmp2.get(9)==null || al_Tmp2.get(9).equals("1900-01-01")){
					constdate = "";
				 }else{
					// Dates keep only month and day, because substring(5) cuts yyyy-MM-dd to
					// MM-dd. The default low date is compared before the cut and is shown as
					// blank.
					constdate = al_Tmp2.get(9).toString().trim().substring(5);
				 }
				 //生产期
				 if(al_Tmp2.get(10)==null || al_Tmp2.get(10).equals("1900-01-01")){
					constedate = "";
				 }else{
					constedate = al_Tmp2.get(10).toString().trim().substring(5);
				 }
								
				mark = "a";
				for(int i=1;i<(al_Tmp.size()/29+1);i++){
		            if(seq > 29*i){
		                mark = String.valueOf(i);
		            }		            
		       	} 		        
		    	ArrayList al_temp = (ArrayList)hm_temp.get("Record");
			    for(int q=0;q<al_temp.size();q++){
					al.add(al_temp.get(q).toString().trim());	
			    }	
			    al.add(mark);				//页号
			    // count is the printed line number starting at 1. seq feeds the page tag and grows
			    // in step with it.
			    al.add(String.valueOf(count));//序号
                al.add(seqno);        		//序号
			    al.add(goonum);             //货物号
                al.add(goonam);             //货物名称
                al.add(standard);           //规格
                al.add(unit);               //单位         
                al.add(price);              //单价
                al.add(qty);                //数量
                al.add(amt);                //金额
                al.add(remark);             //备注
                al.add(constdate);          //交货期
                al.add(constedate);         //生产期
                arraylist.add(al);
                count++;                 
                seq++;		         
		    }
		    // The last page is padded with blank lines up to a multiple of 29, and the padding
		    // reuses the last page tag. For example, 60 lines add 29*3-60 = 27 blank lines, while
		    // 58 lines or no lines add none.
		    if(al_Tmp.size()%29 != 0){
			for(int j=0;j<(29*(al_Tmp.size()/29+1)-al_Tmp.size());j++){
		         ArrayList al = new ArrayList();
		         seqno = "";
		         goonum = "";
				 goonam = "";
				 unit = "";
				 price = "";
				 qty = "";
				 amt = "";
				 remark = "";
			     standard = "";
			     constdate = "";
			     constedate = "";
				ArrayList al_temp = (ArrayList)hm_temp.get("Record");
				for(int q=0;q<al_temp.size();q++){
					al.add(al_temp.get(q).toString().trim());	
				}	
				al.add(mark);
				al.add("");
				al.add(seqno);        		
			    al.add(goonum);            
                al.add(goonam);            
                al.add(standard);          
                al.add(unit);             
                al.add(price);            
                al.add(qty);               
                al.add(amt);           
                al.add(remark);            
                al.add(constdate);        
                al.add(constedate);        
                arraylist.add(al);
			    }
			}
		}
		// The combined column list is the header's six names followed by these thirteen detail
		// names, matching the nineteen values in each row.
		String d_columns = "mark,count,seqno,goonum,goonam,standard,unit,price,qty,amt,remark,constdated,constedate";	
		String h_columns = (String)hm_temp.get("columns");
		String strcolumns = h_columns+","+d_columns;

		hm.put("Record",arraylist);
		hm.put("columns",strcolumns);
	return(hm);
	}catch(Exception ex){
     log.writeLog("ERROR", "", "", 
		          "StockOrderBean", "getStockOrderdByPrn", 
                  "StockOrderBean--->getStockOrderdByPrn():异常--->strSql="+strSql);
     throw new EJBException(ex.getMessage());
    }finally{
	try{
		dbManipulation.disConnect();
    	}catch(Exception err){
	    System.out.println("StockOrderBean-->getStockOrderdByPrn():关闭数据库失败"+err.getMessage());
	}
   }
} 
	/**
	 * 采购通知单部分入库或已入库时,将其状态置为已入库
	 * @param stockordernum 采购通知单编码
	 * @return String 1:成功 2:状态不符
	 */
	public String execStockOrder(String stockordernum){
		DBManipulation1 dbManipulation = null;
		String strSql="";
		String status = "";
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		boolean updflg=false;
		boolean updflg2=false;
		String stockinverifynum = "";
		String rs = "";
		try{
			dbManipulation = new DBManipulation1("usr");
			//若果传过来的订单编号为空
			if(stockordernum == null){
				stockordernum = "";
			}else{
				stockordernum = stockordernum.trim();
			}
			stockordernum = Utils.pasteStr(stockordernum);
			// Reads the order's current status and the stock-in verify document of type S that
			// refers to it. With several matching rows the last one read wins.
			if(!stockordernum.equals("")){
				strSql = "select c_status from DBA.tbs_stockorderh where isnull(c_stockordernum,'')='"+stockordernum+"'";
				al_Tmp = dbManipulation.execSQL(strSql,1);
				for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
					al_Tmp2 = (ArrayList)it.next();
					if(al_Tmp2.get(0) == null){
						status = "";
					}else{
						status = al_Tmp2.get(0).toString().trim();
					}
				}
				//通过单号找查验单
				strSql = "select c_stockinverifynum from DBA.tbs_stockinverifyh where isnull(c_ordernum,'')='"+stockordernum+"' and c_stockintype = 'S'";

				al_Tmp = dbManipulation.execSQL(strSql,1);
				for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
					al_Tmp2 = (ArrayList)it.next();
					if(al_Tmp2.get(0) == null){
						stockinverifynum = "";
					}else{
						stockinverifynum = al_Tmp2.get(0).toString().trim();
					}
				}
			}
			//如果单据已入库或部分入库
			if("5".equals(status) || "3".equals(status)){
				//单据状态修改为已入库
				updflg = setStockOrderStatus(stockordernum,"5");
				// The order and its verify document are both set to status 5. rs is 1 only when
				// both writes succeed and stays empty if either fails. It is 2 when the order was
				// in neither status 3 nor 5, which includes an empty or unknown number.
				updflg2 = instockfor.setInstockForChkStatus(stockinverifynum,"5");
				if(updflg&&updflg2){
					rs = "1";
				}
			}else{
				rs = "2";
			}
			return rs;
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "setStockOrderStatus",
						 "StockOrderBean--->setStockOrderStatus():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		}finally{
			try{
				dbManipulation.disConnect();
			}catch(Exception err){
				System.out.println("StockOrderBean-->setStockOrderStatus():关闭数据库失败"+err.getMessage());
			}
		}
	}
/**
 * 恢复采购通知单(没有生成入库登记单)
 * @param stockordernum 采购通知单号
 * @return String检查入库登记单时判断恢复条件状态
 */
	public String recoverOneStockOrder(String stockordernum) throws EJBException{
		boolean updflg=false;
		boolean existflg=false;
		
		if(stockordernum == null){
			stockordernum = "";
		}else{
			stockordernum = stockordernum.trim();
		}		
		stockordernum = Utils.pasteStr(stockordernum);
		try{
			//查询检查当前要采购通知单是否已经生成入库登记单
			existflg = chkStockinnumExistOrNotByOrd(stockordernum);
			if(existflg){			
				return "2";
			}
			//修改采购通知单的状态为已录入状态
			if(!stockordernum.equals("")){
				updflg=setStockOrderStatus(stockordernum,"1");			
			}
			if(!updflg){
				return "0";
			}		
			return "1";
		}catch(Exception ex){
			log.writeLog("ERROR", "", "",
						 "StockOrderBean", "recoverOneStockOrder",
						 "StockOrderBean--->recoverOneStockOrder():异常--->"+ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}
	
    /**
     * 在采购通知单恢复时,判断当前要恢复的采购通知单是否已经生成入库登记单
     * @param stockordernum 采购通知单编号
     * @return boolean 如果存在返回true
     */
    public boolean chkStockinnumExistOrNotByOrd(String stockordernum){
  		DBManipulation1 dbManipulation = null;
  		ArrayList al_Tmp = new ArrayList();
  		boolean existflag=false;
  		String strSql="";
  		try{
  			dbManipulation=new DBManipulation1("usr");
  			//给传入的采购通知单号进行处理
  			if(stockordernum == null){
  				stockordernum = "";
  			}else{
  				stockordernum = stockordernum.trim();
  			}
  			stockordernum = Utils.pasteStr(stockordernum);
  			strSql="select 1 from DBA.tbs_stockindepoth "+
  				    " where isnull(c_stockordnum,'')='"+stockordernum+"' and c_status != '0'";

  			// Deposit headers in status 0 are ignored, so only records in any other status block a
  			// recovery.
  			al_Tmp = dbManipulation.execSQL(strSql,1);
  			for (Iterator it = al_Tmp.iterator(); it.hasNext();) {
  				existflag =true;
  				break;
  			}
  			return existflag;
  		}catch(Exception ex){
  			log.writeLog("ERROR", "", "",
  						 "StockOrderBean", "chkStockinnumExistOrNotByOrd",
  						 "StockOrderBean--->chkStockinnumExistOrNotByOrd():异常--->strSql="+strSql);
  			throw new EJBException(ex.getMessage());
  		}finally{
  			try{
  				dbManipulation.disConnect();
  			}catch(Exception err){
  				System.out.println("StockOrderBean-->chkStockinnumExistOrNotByOrd():关闭数据库失败"+err.getMessage());
  			}
  		}
    }
}
