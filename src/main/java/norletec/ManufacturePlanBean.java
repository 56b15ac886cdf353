/*
 * Stores and reads monthly production plans, kept as one header row in DBA.tbs_manufactureplanh
 * and detail rows in tbs_manufacturepland, both keyed by the plan number. Every public method
 * opens its own DBManipulation1 on "usr", builds SQL by joining strings with values passed through
 * Utils helpers, and disconnects in a finally block. Methods therefore share no connection or
 * state, only the static logger. addOneManuPlan and updOneManuPlan are the entry points that call
 * the header and detail helpers, while the read methods turn stored placeholders back into empty
 * strings or "0" for display. Any exception is logged and rethrown as EJBException.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

/*****************************************************************************
 * CLASS:ManufacturePlanBean
 * 功能描述：月生产计划
 *****************************************************************************/
public class ManufacturePlanBean
{
	/**
	 * Shared by every instance; each failure path writes one ERROR entry naming the class and
	 * method before it rethrows.
	 */
	static Logger log = new Logger();//建立日志对象
	
	public void replaceWithRealBusinessMethod()
	throws EJBException {   }

	/**
	 * 功能描述：把逗号分隔的明细号重新组成带引号的SQL列表
	 */
	private static String quoteSeqnoList(String list)
	{
		// Builds the IN list used by getManuPlandByManum. Each comma-separated item is trimmed,
		// loses one pair of surrounding single quotes, goes through Utils.pasteStr and is quoted
		// again. Example: input 1, '2' ,3 gives the items 1, 2 and 3, each wrapped as a quoted
		// pasteStr result and joined by commas.
		StringBuffer sb = new StringBuffer();
		// split keeps inner empty items, so 1,,2 yields a quoted empty entry in the middle, but it
		// drops trailing ones, so 1,2, yields two entries. Blank input still gives one empty item
		// and so one quoted empty entry.
		String[] items = list.split(",");
		for(int i=0;i<items.length;i++){
			String item = items[i].trim();
			// The length guard matters for a lone quote character, which both starts and ends with
			// a quote; substring(1,0) on it would throw.
			if(item.length()>=2 && item.startsWith("'") && item.endsWith("'")){
				item = item.substring(1,item.length()-1);
			}
			// The comma goes in only between items, so the result never has a leading or trailing
			// separator.
			if(sb.length()>0){
				sb.append(",");
			}
			sb.append("'").append(Utils.pasteStr(item)).append("'");
		}
		return sb.toString();
	}


	/**
	 * <p>
	 * 功能描述：添加月生产计划
	 * @param manufactureplannum 计划单号
	 * @param manuplanh 月生产计划主表
	 * @param manupland 月生产计划表体
	 * @return true添加成功，false添加失败
	 */
	public boolean addOneManuPlan(String manufactureplannum,ManufacturePlanhBean manuplanh,Vector manupland)
	{
		// Both flags start true, so a null header or a null detail vector counts as success. A
		// blank plan number skips every write and still returns true.
		boolean addflgh = true;//表头
		boolean addflgd = true;//表体
		DBManipulation1 dbManipulation = null;
		try {
			dbManipulation = new DBManipulation1("usr");
			// The header and detail helpers each create, use and disconnect their own
			// DBManipulation1 instance; this instance only brackets them with beginTrans and
			// commit.
			dbManipulation.beginTrans();  //表头与表体在同一事务中保存, 表体失败时表头也撤销
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			// The header is written before the details, so if the header helper throws, the detail
			// insert is never attempted.
			if(!manufactureplannum.equals("")){
				if(manuplanh!=null){
					addflgh = addOneManuPlanh(manufactureplannum, manuplanh);//表头
				}
				if(manupland!=null){
					addflgd = addOneManuPland(manufactureplannum, manupland);//表体
				}
			}
			// Commit runs before the flags are checked, so a false result from either helper is
			// still followed by commit and the method then returns false.
			dbManipulation.commit();
			if(addflgh && addflgd)
			{
				return true;
			}
		} catch(Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "addOneManuPlan", "ManufacturePlanBean--->addOneManuPlan():异常--->"+ex.getMessage());
			// EJBExceptions thrown by the helpers land here too and are wrapped again, carrying
			// only the message text.
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				// If the constructor threw, dbManipulation is still null. The resulting
				// NullPointerException is caught just below and only printed, so the EJBException
				// from the catch block still propagates.
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->addOneManuPlan():关闭数据库失败"+e.getMessage());
			}
		}
		// Reached only when a helper returned false after the commit.
		return false;
	}

	/**
	 * <p>
	 * 功能描述：把单头信息插入月生产计划单头表中
	 * @param manufactureplannum 月生产计划单号
	 * @param manuplanh 月生产计划单头
	 * @return true添加成功，false添加失败
	 */
	public boolean addOneManuPlanh(String manufactureplannum,ManufacturePlanhBean manuplanh)
	{
		String strSql = "";
		String operatdate = "";//计划日期
		String operator = "";//建单人
		String plantcod = "";//维护的工厂
		String remark = "";//备注
		boolean addflg=false;  //计划单头添加成功标志
		DBManipulation1 dbManipulation=null;
		try{
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			// The plan number goes through pasteStr once here and is then placed between quotes
			// directly.
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			if(!manufactureplannum.equals("") && manuplanh!=null){
				operatdate = manuplanh.getOperatdate();
				// A missing plan date is stored as 1900-01-01, which getOneManuPlanh and
				// getAllManuPlanh show as an empty string.
				if(operatdate!=null && !operatdate.equals("")){
					operatdate = operatdate.trim();
				}else{
					operatdate = "1900-01-01";
				}
				operator = manuplanh.getOperator();
				if(operator==null){
					operator = "";
				}else{
					operator = operator.trim();
				}
				plantcod = manuplanh.getPlantcod();
				if(plantcod==null){
					plantcod = "";
				}else{
					plantcod = plantcod.trim();
				}
				plantcod = Utils.pasteStr(plantcod);
				remark = manuplanh.getRemark();
				if(remark==null){
					remark = "";
				}else{
					remark = remark.trim();
				}
				remark = Utils.pasteStr(remark);
				// New headers always get status '1', which getAllManuPlanh labels 录入. Plant name
				// is not written by this insert; only updOneManuPlanh sets c_plantnam.
				strSql = "insert DBA.tbs_manufactureplanh (c_manufactureplannum,c_operatdate,c_operator,c_remark,c_status,c_plantcod) values"
					+ " ('"+manufactureplannum+"','"
					+ Utils.pasteStr(operatdate)+"','"
					+ Utils.pasteStr(operator)+"','"
					+ remark+"','"
					+ "1','"	
					+ plantcod+"')";
				// The result is whatever execUpdate reports. A blank number or null header skips
				// the insert and leaves the result false.
				addflg = dbManipulation.execUpdate(strSql);
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "addOneManuPlanh", "ManufacturePlanBean--->addOneManuPlanh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->addOneManuPlanh():关闭数据库失败"+e.getMessage());
			}
		}
		return addflg;
	}


	/**
	 * <p>
	 * 功能描述：添加月生产计划表体
	 * <p>
	 */
	public boolean addOneManuPland(String manufactureplannum,Vector manupland){
		String strSql = "";
		String goonum = "";//物料号
		String goonam = "";//物料名称
		String standard = "";//规格
		String unit = "";//单位
		String constbdate = "";//开始日期
		String constedate = "";//结束日期
		String stockqty = "";//当前库存
		String qty = "";//安排总数
		String remark = "";//备注
		String seqno = "";//行号
		boolean addflg=false;  //表体添加成功标志
		DBManipulation1 dbManipulation=null;
		ManufacturePlandBean manuplandbean = null;
		try{
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			// addflg becomes true only when there is work to do, so an empty vector returns true
			// while a blank number or a null vector returns false.
			if(!manufactureplannum.equals("") && manupland!=null){
				addflg = true;
				for(int i=0;i<manupland.size();i++){
					// Each element must be a ManufacturePlandBean. Another type or a null element
					// throws, and the call fails with EJBException after the earlier rows'
					// execUpdate calls have already run.
					manuplandbean = (ManufacturePlandBean)manupland.get(i);
					goonum = manuplandbean.getGoonum();
					goonam = manuplandbean.getGoonam();
					standard = manuplandbean.getStandard();
					unit = manuplandbean.getUnit();
					constbdate = manuplandbean.getConstbdate();
					constedate = manuplandbean.getConstedate();
					qty = manuplandbean.getQty();
					remark = manuplandbean.getRemark();
					stockqty = manuplandbean.getStockqty();
					seqno = manuplandbean.getSeqno();
					// Defaults for blank fields: row number 0, dates 1900-01-01, quantities 0.
					// getManuPlandByManum shows those dates as empty strings.
					if(seqno!=null && !seqno.equals("")){
						seqno = seqno.trim();
					}else{
						seqno = "0";
					}
					if(goonum==null){
						goonum = "";
					}else{
						goonum = goonum.trim();
					}
					// Free-text fields go through specialCharForSave and then pasteStr. Row
					// number, dates and quantities get pasteStr only, applied inside the SQL
					// string.
					goonum = Utils.specialCharForSave(goonum);
					goonum = Utils.pasteStr(goonum);
					if(goonam==null){
						goonam = "";
					}else{
						goonam = goonam.trim();
					}
					goonam = Utils.specialCharForSave(goonam);
					goonam = Utils.pasteStr(goonam);
					if(standard==null){
						standard = "";
					}else{
						standard = standard.trim();
					}
					standard = Utils.specialCharForSave(standard);
					standard = Utils.pasteStr(standard);
					if(unit==null){
						unit = "";
					}else{
						unit = unit.trim();
					}
					unit = Utils.specialCharForSave(unit);
					unit = Utils.pasteStr(unit);
					if(constbdate!=null && !constbdate.equals("")){
						constbdate = constbdate.trim();
					}else{
						constbdate = "1900-01-01";
					}
					if(constedate!=null && !constedate.equals("")){
						constedate = constedate.trim();
					}else{
						constedate = "1900-01-01";
					}
					if(qty!=null && !qty.equals("")){
						qty = qty.trim();
					}else{
						qty = "0";
					}
					if(stockqty!=null && !stockqty.equals("")){
						stockqty = stockqty.trim();
					}else{
						stockqty = "0";
					}
					if(remark==null){
						remark = "";
					}else{
						remark = remark.trim();
					}
					remark = Utils.specialCharForSave(remark);
					remark = Utils.pasteStr(remark);

					// c_planqty is not supplied by this insert; getManuPlandByManum reports 0 for
					// it whenever the column comes back null or empty.
					strSql = "insert DBA.tbs_manufacturepland (c_manufactureplannum,c_seqno,c_goonum,c_goonam,c_standard,c_unit"
						+ ",c_constbdate,c_stockqty,c_qty,c_remark,c_constedate) values"
						+ "('"+manufactureplannum+"','"
						+ Utils.pasteStr(seqno)+"','"
						+ goonum+"','"
						+ goonam+"','"	
						+ standard+"','"
						+ unit+"','"
						+ Utils.pasteStr(constbdate)+"','"
						+ Utils.pasteStr(stockqty)+"','"
						+ Utils.pasteStr(qty)+"','"
						+ remark+"','"
						+ Utils.pasteStr(constedate)+"')";
					// execUpdate is evaluated before addflg, so every row is attempted even after
					// a failure, and the result is true only if all rows succeeded. Example: rows
					// returning true, false, true leave addflg false.
					addflg = dbManipulation.execUpdate(strSql) && addflg;
				}
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "addOneManuPland", "ManufacturePlanBean--->addOneManuPland():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->addOneManuPland():关闭数据库失败"+e.getMessage());
			}
		}
		return addflg;
	}








	/**
	 * <p>
	 * 功能描述：查询出计划单头信息
	 * @param manufactureplannum 计划单号
	 * @return 单头对象
	 */
	public ManufacturePlanhBean getOneManuPlanh(String manufactureplannum) {
		DBManipulation1 dbManipulation = null;
		ManufacturePlanhBean manuplanh = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String strSql="";
		String stroperatdate="";		//计划日期
		String stroperator="";			//建单人
		String stroperatorman = "";		//建单者姓名
		String strstatus = "";			//状态
		String strplantcod = "";		//工厂号
		String strplantnam = "";		//工厂名
		String strremark = "";			//备注
		try {
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			// The bean is created before the query runs, so an unknown plan number returns an
			// empty bean rather than null.
			manuplanh = new ManufacturePlanhBean();
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			// The date is cut to its first 10 characters and the operator's name comes from a
			// correlated lookup in ta_stfcod. Through isnull, a blank number matches headers whose
			// number is null or empty.
			strSql =
				"select "+
				"m.c_manufactureplannum,"+		//计划单号 
				"substring(m.c_operatdate,1,10),"+
				"m.c_operator,"+				//建单者
				"(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator) as operatorman,"+
				"m.c_status,"+					//状态
				"m.c_plantcod,"+				//工厂号
				"m.c_plantnam,"+				//工厂名
				"m.c_remark"+					//备注
				" from DBA.tbs_manufactureplanh as m"+			//源表名
				" where isnull(m.c_manufactureplannum,'')='"+Utils.pasteStr(manufactureplannum)+"' ";	//where
			// 8 is the number of selected columns; values are read by position below.
			al_Tmp=dbManipulation.execSQL(strSql,8);//执行查询
			Iterator it = al_Tmp.iterator();
			while(it.hasNext()){
				al_Tmp2=(ArrayList)it.next();
				// The 1900-01-01 placeholder written for a missing date is shown as empty.
				if(al_Tmp2.get(1)==null || (al_Tmp2.get(1).toString().trim()).equals("1900-01-01")){
					stroperatdate = "";
				}else{
					stroperatdate = (al_Tmp2.get(1).toString().trim());
				}
				if(al_Tmp2.get(2)==null){
					stroperator = "";
				}else{
					stroperator = (al_Tmp2.get(2).toString().trim());
				}
				if(al_Tmp2.get(3)==null){
					stroperatorman = "";
				}else{
					stroperatorman = (al_Tmp2.get(3).toString().trim());
				}
				if(al_Tmp2.get(4)==null){
					strstatus = "";
				}else{
					strstatus = (al_Tmp2.get(4).toString().trim());
				}
				if(al_Tmp2.get(5)==null){
					strplantcod = "";
				}else{
					strplantcod = (al_Tmp2.get(5).toString().trim());
				}
				// ProcQuotForPage is applied to the plant code, the remark and the plan number.
				// Operator, operator name, status and plant name are set as read.
				strplantcod = Utils.ProcQuotForPage(strplantcod);
				if(al_Tmp2.get(6)==null){
					strplantnam = "";
				}else{
					strplantnam = (al_Tmp2.get(6).toString().trim());
				}
				if(al_Tmp2.get(7)==null){
					strremark = "";
				}else{
					strremark = (al_Tmp2.get(7).toString().trim());
				}
				strremark = Utils.ProcQuotForPage(strremark);
				// The plan number put on the bean is the trimmed argument, not the stored column
				// value.
				manuplanh.setManufactureplannum(Utils.ProcQuotForPage(manufactureplannum));
				manuplanh.setOperatdate(stroperatdate);
				manuplanh.setOperator(stroperator);
				manuplanh.setOperatorman(stroperatorman);
				manuplanh.setStatus(strstatus);
				manuplanh.setPlantcod(strplantcod);
				manuplanh.setPlantnam(strplantnam);
				manuplanh.setRemark(strremark);
				// Only the first matching row is used.
				break;
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "getOneManuPlanh", "ManufacturePlanBean--->getOneManuPlanh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->getOneManuPlanh():关闭数据库失败"+e.getMessage());
			}
		}
		return manuplanh;
	}










	/**
	 * 功能描述：返回计划单单身信息-月生产计划单
	 * <p>
	 * @param manufactureplannum 计划单号
	 * @param seqnos 需要传入的seqno
	 * @return 某计划单下的明细物料集合
	 */
	public Vector getManuPlandByManum(String manufactureplannum,String seqnos)
	{
		Vector vct=null;
		ManufacturePlandBean manupland=null;
		DBManipulation1 dbManipulation = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String strSql = "";
		String strseqnos = "";
		String seqno = "";
		String goonum = "";
		String goonam = "";
		String standard = "";
		String unit = "";
		String constbdate = "";
		String constedate = "";
		String stockqty = "";
		String qty = "";
		String remark = "";
		String planqty = "";
		// The number is normalised before the try block, so a null argument needs no database work
		// to reach the blank-number path.
		if(manufactureplannum==null){
			manufactureplannum = "";
		}else{
			manufactureplannum = manufactureplannum.trim();
		}
		manufactureplannum = Utils.pasteStr(manufactureplannum);
		// A non-blank seqnos restricts the result to those row numbers. For example, 1,3 appends
		// and c_seqno in('1','3'), with each item passed through pasteStr.
		if(seqnos!=null && !seqnos.equals("")){
			strseqnos = " and c_seqno in("+quoteSeqnoList(seqnos.trim())+") ";
		}else{
			strseqnos = "";
		}
		try {
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			// A blank plan number leaves vct null, so callers receive null. A valid number with no
			// detail rows gives an empty Vector.
			if(!manufactureplannum.equals("")){
				vct=new Vector();
				// Selects 11 columns, read by position below. There is no ORDER BY, so rows arrive
				// in whatever order the database returns them.
				strSql = "select "+
				"c_seqno,"+		//项号
				"c_goonum,"+		//物料号
				"c_goonam,"+		//物料名称
				"c_standard,"+		//规格型号
				"c_unit,"+			//单位
				"substring(c_constbdate,1,10),"+	//生产开始日期
				"c_stockqty,"+								//当前库存
				"c_qty,"+				//安排数量
				"c_remark,"+			//备注
				"substring(c_constedate,1,10),"+	//生产结束日期
				"c_planqty"+		//计划总数量
				" from tbs_manufacturepland"+
				" where isnull(c_manufactureplannum,'')='"+manufactureplannum+"' "+
				strseqnos;						//传入的明细号
				al_Tmp=dbManipulation.execSQL(strSql,11);
				Iterator it = al_Tmp.iterator();
				while(it.hasNext()){
					al_Tmp2=(ArrayList)it.next();
					if(al_Tmp2.get(0)==null){
						seqno = "";
					}else{
						seqno = (al_Tmp2.get(0).toString().trim());	//值取得
					}
					if(al_Tmp2.get(1)==null){
						goonum = "";
					}else{
						goonum = (al_Tmp2.get(1).toString().trim());
					}
					if(al_Tmp2.get(2)==null){
						goonam = "";
					}else{
						goonam = (al_Tmp2.get(2).toString().trim());
					}
					if(al_Tmp2.get(3)==null){
						standard = "";
					}else{
						standard = (al_Tmp2.get(3).toString().trim());
					}
					if(al_Tmp2.get(4)==null){
						unit = "";
					}else{
						unit = (al_Tmp2.get(4).toString().trim());
					}
					// Placeholder dates become empty and blank quantities become "0", the reverse
					// of the defaults applied in addOneManuPland.
					if(al_Tmp2.get(5)==null || (al_Tmp2.get(5).toString().trim()).equals("1900-01-01")){
						constbdate = "";
					}else{
						constbdate = (al_Tmp2.get(5).toString().trim());
					}
					if(al_Tmp2.get(6)==null || (al_Tmp2.get(6).toString().trim()).equals("")){
						stockqty = "0";
					}else{
						stockqty = (al_Tmp2.get(6).toString().trim());
					}
					if(al_Tmp2.get(7)==null || (al_Tmp2.get(7).toString().trim()).equals("")){
						qty = "0";
					}else{
						qty = (al_Tmp2.get(7).toString().trim());
					}
					if(al_Tmp2.get(8)==null){
						remark = "";
					}else{
						remark = (al_Tmp2.get(8).toString().trim());
					}
					if(al_Tmp2.get(9)==null || (al_Tmp2.get(9).toString().trim()).equals("1900-01-01")){
						constedate = "";
					}else{
						constedate = (al_Tmp2.get(9).toString().trim());
					}
					// A null or blank plan quantity reads as "0".
					if(al_Tmp2.get(10)==null || (al_Tmp2.get(10).toString().trim()).equals("")){
						planqty = "0";
					}else{
						planqty = (al_Tmp2.get(10).toString().trim());
					}
					// A new bean per row is needed; reusing one would make every Vector entry the
					// same object holding the last row.
					manupland = new ManufacturePlandBean();
					manupland.setSeqno(seqno);
					manupland.setGoonum(goonum);
					manupland.setGoonam(goonam);
					manupland.setStandard(standard);
					manupland.setUnit(unit);
					manupland.setConstbdate(constbdate);
					manupland.setConstedate(constedate);
					manupland.setStockqty(stockqty);
					manupland.setQty(qty);
					manupland.setRemark(remark);
					manupland.setPlanqty(planqty);
					vct.add(manupland);
				}
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "getManuPlandByManum", "ManufacturePlanBean--->getManuPlandByManum():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->getManuPlandByManum():关闭数据库失败"+e.getMessage());
			}
		}
		return vct;
	}









	/**
	 * <p>
	 * 功能描述：修改月生产计划单
	 * @param manufactureplannum 单号
	 * @param manuplanh 单头
	 * @param manupland 单身集合
	 * @return 更新成功标志
	 */
	public boolean updOneManuPlan(String manufactureplannum,ManufacturePlanhBean manuplanh,Vector manupland)
	{
		DBManipulation1 dbManipulation = null;
		String strSql = "";
		boolean proflg = true;//删除成功标志
		boolean updflgh=true;//月生产计划单头更新成功标志
		boolean updflgd=true;//月生产计划单身更新成功标志
		try {
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			// updOneManuPlanh and addOneManuPland use their own DBManipulation1 instances; only
			// the delete below runs on this instance.
			dbManipulation.beginTrans();  //单头、删除与回填单身在同一事务中, 失败时原计划不变
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			// A blank number skips everything and returns true, because all three flags start
			// true.
			if(!manufactureplannum.equals("")){
				if(manuplanh!=null){
					updflgh = updOneManuPlanh(manufactureplannum, manuplanh);//月生产计划单头
				}
				//先删除原有单身
				strSql = "delete DBA.tbs_manufacturepland "+
						 "where isnull(c_manufactureplannum,'')='"+Utils.pasteStr(manufactureplannum)+"'";
				// Every detail row of the plan is removed, then the given vector is inserted as
				// the complete new set. Rows left out of the vector are gone, and a null vector
				// leaves the plan with no details.
				proflg = dbManipulation.execUpdate(strSql);
				if(manupland!=null){
					updflgd = addOneManuPland(manufactureplannum, manupland);//月生产计划单身回填
				}
			}
			// Commit happens before the flags are combined, so any false flag still returns false
			// after the commit.
			dbManipulation.commit();
			if(proflg && updflgh && updflgd)
			{
				return true;//更新成功
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "updOneManuPlan", "ManufacturePlanBean--->updOneManuPlan():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->updOneManuPlan():关闭数据库失败"+e.getMessage());
			}
		}
		return false;		//更新失败
	}


	/**
	 * <p>
	 * 功能描述：修改月生产计划单头
	 * @param manufactureplannum 计划单号
	 * @param manuplanh 计划单头
	 * @return 更新成功标志
	 */
	public boolean updOneManuPlanh(String manufactureplannum,ManufacturePlanhBean manuplanh)
	{
		DBManipulation1 dbManipulation = null;
		String plantcod = "";
		String plantnam = "";
		String remark = "";
		boolean updflg = false;
		String strSql="";
		try {
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			// Only plant code, plant name and remark change; plan number, date, operator and
			// status stay as stored. All three values go through pasteStr before being quoted.
			if(!manufactureplannum.equals("") && manuplanh!=null){
				plantcod = manuplanh.getPlantcod();
				if(plantcod==null){
					plantcod = "";
				}else{
					plantcod = plantcod.trim();
				}
				plantcod = Utils.pasteStr(plantcod);
				plantnam = manuplanh.getPlantnam();
				if(plantnam==null){
					plantnam = "";
				}else{
					plantnam = plantnam.trim();
				}
				plantnam = Utils.pasteStr(plantnam);
				remark = manuplanh.getRemark();
				if(remark==null){
					remark = "";
				}else{
					remark = remark.trim();
				}
				remark = Utils.pasteStr(remark);
				strSql ="update DBA.tbs_manufactureplanh "
				+" set c_plantcod='"+plantcod+"'"					//工厂号
				+",c_plantnam='"+plantnam+"'"						//工厂名
				+",c_remark='"+remark+"'"							//备注
				+" where isnull(c_manufactureplannum,'')='"+manufactureplannum+"'";	//计划单号
				// A blank number or null header skips the update and returns false.
				updflg=dbManipulation.execUpdate(strSql);
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "updOneManuPlanh", "ManufacturePlanBean--->updOneManuPlanh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->updOneManuPlanh():关闭数据库失败"+e.getMessage());
			}
		}
		return updflg;
	}














	/**
	 * <p>
	 * 功能描述：分页返回月生产计划单头信息
	 * @param bdate 起始时间
	 * @param edate 终止时间
	 * @param pageCount 每页数量
	 * @param pageIndex 当前页
	 * @param plantcod 工厂代码
	 * @param manufactureplannum 月生产计划单号
	 * @param status 月生产计划单状态
	 * @param helpmark 模糊查询说明
	 * @param strwhere order by 查询
	 * @return HashMap
	 */
	public HashMap getAllManuPlanh(String bdate,String edate,int pageCount,int pageIndex,String plantcod,String manufactureplannum,String status,String helpmark,String strwhere) {
		DBManipulation1 dbManipulation = null;
		HashMap hm=null;
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		ArrayList arraylist=new ArrayList();
		String tbdate="";				//开始日期
		String tedate="";				//结束日期
		int byear=0 ;					//开始年份
		int eyear=0 ;					//结束年份
		String strSql="";
		String strStatus="";			//状态
		int count=0;					//记录数
		String strHelpMark="";
		String strPlantcod = "";
		String strManunum = "";
		String strmanufactureplannum = "";//计划单号
		String stroperatdate = "";//计划日期
		String stroperator = "";//建单人
		String stroperatorman = "";//建单者姓名
		String strstatus = "";//单据状态
		String strplantcod = "";//工厂号
		String strplantnam = "";//工厂名
		String strremark = "";//备注
		try{
			hm=new HashMap();
			dbManipulation = new DBManipulation1("usr");//连接数据库
			// A given date must begin with yyyy-mm-dd. Shorter or non-numeric input throws from
			// substring or parseInt, and the query fails with EJBException.
			if(bdate!=null && !bdate.equals(""))
			{
				//判断闰年2月不正确日期情况的处理
				byear=Integer.parseInt(bdate.trim().substring(0,4));
				// True for years that are not leap years: 2023 and 1900 (divisible by 100 but not
				// 400) match, 2000 and 2024 do not. In such a year, 2023-02-29 becomes
				// 2023-02-08's prefix "2023-02-" plus "28", giving 2023-02-28.
				if((byear%4 != 0 || byear%100 == 0) && byear%400 != 0)
				{
					if(((bdate.trim()).substring(5,7).trim()).equals("02") && ((bdate.trim()).substring(8,10).trim()).equals("29"))
						bdate=((bdate.trim()).substring(0,8).trim())+"28";
				}
				tbdate=bdate.trim();
			}else{
				// Missing bounds widen to 1900-01-01 and 3000-01-01, so an empty range covers all
				// dates.
				tbdate = "1900-01-01";
			}
			if(edate!=null && !edate.equals(""))
			{
				//判断闰年2月不正确日期情况的处理
				eyear=Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 != 0 || eyear%100 == 0) && eyear%400 != 0)
				{
					if(((edate.trim()).substring(5,7).trim()).equals("02") && ((edate.trim()).substring(8,10).trim()).equals("29"))
						edate=((edate.trim()).substring(0,8).trim())+"28";
				}
				tedate=edate.trim();
			}else{
				tedate = "3000-01-01";
			}
			if(helpmark==null){
				helpmark = "";
			}else{
				helpmark = helpmark.trim();
			}
			helpmark = Utils.pasteStr(helpmark);
			// The keyword goes through pasteStr and then specCharInSQL before being placed in like
			// '%…%' patterns. These match the plan number, the stored plant name or the operator's
			// name, all compared in lower case.
			helpmark = Utils.specCharInSQL(helpmark);
			if(helpmark.equals("")){
				strHelpMark = "";
			}else{
				strHelpMark = " and (lower(isnull(m.c_manufactureplannum,'')) like lower('%"+helpmark+"%')" +
							  " or lower(isnull(m.c_plantnam,'')) like lower('%"+helpmark+"%') " +
							  " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator),'')) like lower('%"+helpmark+"%')) ";
			}
			if(plantcod==null){
				plantcod = "";
			}else{
				plantcod = plantcod.trim();
			}
			plantcod = Utils.pasteStr(plantcod);
			if(plantcod.equals("")){
				strPlantcod = "";
			}else{
				strPlantcod = " and m.c_plantcod='"+plantcod+"' ";
			}
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			if(manufactureplannum.equals("")){
				strManunum = "";
			}else{
				strManunum = " and isnull(m.c_manufactureplannum,'')='"+manufactureplannum+"' ";
			}

			if(status==null){
				status="";
			}else{
				status=status.trim();
			}
			if(!status.equals("")){
				strStatus = " and (isnull(m.c_status,'')='"+Utils.pasteStr(status)+"') ";
			}else{
				// With no status given, void plans (status '0') are hidden. A given status matches
				// exactly, so passing 0 is the only way to list void plans.
				strStatus = " and isnull(m.c_status,'')!='0' ";
			}
			// strwhere is appended to the SQL as given. When blank, rows are sorted by plan date
			// descending, then by plan number descending.
			if(strwhere==null || strwhere.equals("")){
				strwhere = " order by m.c_operatdate desc,m.c_manufactureplannum desc ";
			}else{
				strwhere=strwhere.trim();
			}
			//有关键字查询时忽略工厂和单号条件
			if(!strHelpMark.equals("")){
				// Because of this, a keyword search can return plans from any plant even when
				// plantcod is given.
				strPlantcod = "";
				strManunum = "";
			}
			// Column 8 looks up the plant name in DBA.tba_plantcod; that lookup, not the stored
			// m.c_plantnam, feeds the returned plant name.
			strSql =
			"select "+
			"m.c_manufactureplannum,"+								//计划单号
			"substring(m.c_operatdate,1,10),"+						//计划日期
			"m.c_operator,"+										//建单人编号
			"(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = m.c_operator),"+			//建单人姓名
			"m.c_status,"+											//计划标志
			"m.c_plantcod,"+										//工厂代码
			"m.c_plantnam,"+										//工厂名
			"m.c_remark,"+											//备注
			"(select t.c_plantnam from DBA.tba_plantcod as t where t.c_plantcod=m.c_plantcod ) as plantnam "+			//工厂名
			" from DBA.tbs_manufactureplanh as m"+					//源表
			" where m.c_operatdate between '"+Utils.pasteStr(tbdate)+"' and '"+Utils.pasteStr(tedate)+"' "+	//计划日期范围
			strPlantcod+		//工厂
			strManunum+			//计划单号
			strStatus+			//单据状态
			strHelpMark+		//关键字查询
			strwhere;			//排序
			al_Tmp=dbManipulation.execSQL(strSql,9);//执行查询
			Iterator it = al_Tmp.iterator();
			while(it.hasNext()){
				ArrayList  al= new ArrayList(); //按照客户要的格式放入链表中
				al_Tmp2=(ArrayList)it.next();	//根据sql中select的次序，依次填入链表
				// All matching rows are fetched and counted, but only zero-based indexes in
				// [pageCount*(pageIndex-1), pageCount*pageIndex) are kept. Example: pageCount 10
				// and pageIndex 3 keep rows 20 to 29. A pageIndex or pageCount of 0 keeps nothing.
				if(count >=pageCount*(pageIndex-1) && count < pageCount*pageIndex){	//分页面控制
					if(al_Tmp2.get(0)==null){
						strmanufactureplannum = "";
					}else{
						strmanufactureplannum = (al_Tmp2.get(0).toString().trim());			//计划单号
					}
					if(al_Tmp2.get(1)==null || (al_Tmp2.get(1).toString().trim()).equals("1900-01-01")){
						stroperatdate = "";
					}else{
						stroperatdate = (al_Tmp2.get(1).toString().trim());					//计划日期
					}
					if(al_Tmp2.get(2)==null){
						stroperator = "";
					}else{
						stroperator = (al_Tmp2.get(2).toString().trim());					//建单人
					}
					if(al_Tmp2.get(3)==null){
						stroperatorman = "";
					}else{
						stroperatorman = (al_Tmp2.get(3).toString().trim());				//建单人姓名
					}
					// Status codes map to labels: 0 作废, 1 录入, 2 确认, 3 部分安排, 5 安排完成. Blank and any
					// other number, including 4, show as 录入. A non-numeric status throws
					// NumberFormatException and fails the whole query.
					if(al_Tmp2.get(4)==null || (al_Tmp2.get(4).toString().trim()).equals("")){
						strstatus = "录入";
					}else{
						switch(Integer.parseInt(al_Tmp2.get(4).toString().trim())){			//单据状态
							case 0:
								strstatus = "作废";
								break;
							case 1:
								strstatus = "录入";
								break;
							case 2:
								strstatus = "确认";
								break;
							case 3:
								strstatus = "部分安排";
								break;
							case 5:
								strstatus = "安排完成";
								break;
							default:
								strstatus = "录入";
								break;
						}
					}
					if(al_Tmp2.get(5)==null){
						strplantcod = "";
					}else{
						strplantcod = (al_Tmp2.get(5).toString().trim());					//工厂号
					}
					if(al_Tmp2.get(7)==null){
						strremark = "";
					}else{
						strremark = (al_Tmp2.get(7).toString().trim());						//备注
					}
					// The plant name shown comes from column 8, the tba_plantcod lookup.
					if(al_Tmp2.get(8)==null){
						strplantnam = "";
					}else{
						strplantnam = (al_Tmp2.get(8).toString().trim());					//工厂名
					}
					// Each page entry is an eight-string list in this fixed order, and callers
					// read it by position.
					al.add(strmanufactureplannum);		//计划单号
					al.add(stroperatdate);				//计划日期
					al.add(stroperator);				//建单人
					al.add(stroperatorman);				//建单人姓名
					al.add(strstatus);					//单据状态
					al.add(strplantcod);				//工厂号
					al.add(strplantnam);				//工厂名
					al.add(strremark);					//备注
					arraylist.add(al);					//计划单链表
				}
				count++;										//记录计数
			}
			// Record is the only key put in the map. It holds only the current page; the total
			// count is not included.
			hm.put("Record",arraylist);     //把结果集合放入散列表中
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "getAllManuPlanh", "ManufacturePlanBean--->getAllManuPlanh():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->getAllManuPlanh():关闭数据库失败"+e.getMessage());
			}
		}
		return hm;
	}














	/**
	 * 功能描述：更新月生产计划单
	 * <p>
	 * @param  manufactureplannum 月生产计划单号
	 * @param  status 状态
	 * @return 是否更新成功
	 */
	public boolean setManuPlanStatus(String manufactureplannum,String status)
	{
		DBManipulation1 dbManipulation = null;
		String strSql = "";
		boolean updflg=false;
		try {
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			// Any status text is accepted. An empty one is stored as '', which getAllManuPlanh
			// lists as 录入 and does not hide as void.
			if(!manufactureplannum.equals("")){
				//计划单状态更新
				if(status==null){
					status = "";
				}else{
					status = status.trim();
				}
				strSql = "update DBA.tbs_manufactureplanh set c_status='"+Utils.pasteStr(status)+"'"
				 +" where isnull(c_manufactureplannum,'')='"+manufactureplannum+"'";
				// A blank plan number skips the update and returns false.
				updflg=dbManipulation.execUpdate(strSql);
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "setManuPlanStatus", "ManufacturePlanBean--->setManuPlanStatus():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->setManuPlanStatus():关闭数据库失败"+e.getMessage());
			}
		}
		return updflg;
	}



	/**
	 * <p>
	 * 功能描述：月生产计划单单号是否已经存在标志
	 */
	public boolean chkManuPlannumExistOrNot(String manufactureplannum){
		DBManipulation1 dbManipulation = null;
		ArrayList al_Tmp=new ArrayList();
		boolean existflag = false;
		String strSql = "";
		try {
			dbManipulation = new DBManipulation1("usr");  //连接数据库
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			// Only the presence of a row matters. Through isnull, a blank number reports true
			// whenever any header has a null or empty number.
			strSql =
				"select 1"+
				" from DBA.tbs_manufactureplanh "+
				" where isnull(c_manufactureplannum,'')='"+manufactureplannum+"' ";
			al_Tmp=dbManipulation.execSQL(strSql,1);//执行查询
			Iterator it = al_Tmp.iterator();
			if(it.hasNext()){
				existflag = true;
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ManufacturePlanBean", "chkManuPlannumExistOrNot", "ManufacturePlanBean--->chkManuPlannumExistOrNot():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->chkManuPlannumExistOrNot():关闭数据库失败"+e.getMessage());
			}
		}
		return existflag;

	}



	/**
	 * <p>
	 * 功能描述：返回计划单状态数量
	 * @param bdate 起始时间
	 * @param edate 终止时间
	 * @param plantcod 工厂代码
	 * @param manufactureplannum 月生产计划单号
	 * @param helpmark 模糊查询说明
	 * @param strwhere order by 查询
	 * @return String[]状态，已经记录数
	 */
	public String[] getManuPlanRecCount(String bdate,String edate,String plantcod,String manufactureplannum,String helpmark,String strwhere) {
		DBManipulation1 dbManipulation = null;			//数据库对象
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		String strSql="";
		String strPlantcod = "";
		String strManunum = "";
		String strHelpMark="";
		// Slot 0 holds the non-void total, and slots 1 to 6 hold the counts for status codes 0 to
		// 5, all as strings.
		String[] status={"0","0","0","0","0","0","0"};  //所有状态数目
		int count=0;		//计算不同状态下单子的数目
		String tbdate="";								//开始日期
		String tedate="";								//结束日期
		int byear=0;									//开始年
		int eyear=0;									//结束年
		try{
			dbManipulation = new DBManipulation1("usr");//连接数据库
			// Date, keyword, plant and number handling repeat getAllManuPlanh, so these counts use
			// the same filters as its listing.
			if(bdate!=null && !bdate.equals(""))
			{
				//判断闰年2月不正确日期情况的处理
				byear=Integer.parseInt(bdate.trim().substring(0,4));
				if((byear%4 != 0 || byear%100 == 0) && byear%400 != 0)
				{
					if(((bdate.trim()).substring(5,7).trim()).equals("02") && ((bdate.trim()).substring(8,10).trim()).equals("29"))
						bdate=((bdate.trim()).substring(0,8).trim())+"28";
				}
				tbdate=bdate.trim();
			}else{
				tbdate = "1900-01-01";
			}
			if(edate!=null && !edate.equals(""))
			{
				//判断闰年2月不正确日期情况的处理
				eyear=Integer.parseInt(edate.trim().substring(0,4));
				if((eyear%4 != 0 || eyear%100 == 0) && eyear%400 != 0)
				{
					if(((edate.trim()).substring(5,7).trim()).equals("02") && ((edate.trim()).substring(8,10).trim()).equals("29"))
						edate=((edate.trim()).substring(0,8).trim())+"28";
				}
				tedate=edate.trim();
			}else{
				tedate = "3000-01-01";
			}
			if(helpmark==null){
				helpmark = "";
			}else{
				helpmark = helpmark.trim();
			}
			helpmark = Utils.pasteStr(helpmark);
			helpmark = Utils.specCharInSQL(helpmark);
			if(helpmark.equals("")){
				strHelpMark = "";
			}else{
				strHelpMark = " and (lower(isnull(m.c_manufactureplannum,'')) like lower('%"+helpmark+"%')" +
							  " or lower(isnull(m.c_plantnam,'')) like lower('%"+helpmark+"%') " +
							  " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator),'')) like lower('%"+helpmark+"%')) ";
			}
			if(plantcod==null){
				plantcod = "";
			}else{
				plantcod = plantcod.trim();
			}
			plantcod = Utils.pasteStr(plantcod);
			if(plantcod.equals("")){
				strPlantcod = "";
			}else{
				strPlantcod = " and m.c_plantcod='"+plantcod+"' ";
			}
			if(manufactureplannum==null){
				manufactureplannum = "";
			}else{
				manufactureplannum = manufactureplannum.trim();
			}
			manufactureplannum = Utils.pasteStr(manufactureplannum);
			if(manufactureplannum.equals("")){
				strManunum = "";
			}else{
				strManunum = " and isnull(m.c_manufactureplannum,'')='"+manufactureplannum+"' ";
			}

			//有关键字查询时忽略工厂和单号条件
			if(!strHelpMark.equals("")){
				strPlantcod = "";
				strManunum = "";
			}

			// The bounds go through pasteStr once here, because they are quoted directly in each
			// of the seven queries.
			tbdate = Utils.pasteStr(tbdate);
			tedate = Utils.pasteStr(tedate);
			// The first query counts every non-void plan in the filter, the same set
			// getAllManuPlanh lists when its status argument is empty.
			strSql = "SELECT count(*) FROM DBA.tbs_manufactureplanh as m"
				+ " where m.c_operatdate"						//生成时间日期
				+ " between '"+tbdate+"' "						//开始日期
				+ "and '"+tedate+"' "							//结束日期
				+ "and isnull(m.c_status,'')!='0' "				//排除作废
				+ strPlantcod
				+ strManunum
				+ strHelpMark;
			al_Tmp=dbManipulation.execSQL(strSql,1);//执行查询
			Iterator it = al_Tmp.iterator();
			// count advances only when a row comes back, so each result lands in the next free
			// slot.
			if(it.hasNext()){
				al_Tmp2=(ArrayList)it.next();
				if(al_Tmp2.get(0)==null || (al_Tmp2.get(0).toString().trim()).equals("")){
					status[count]="0";
				}else{
					status[count]=(al_Tmp2.get(0).toString().trim());
				}
				count++;   //非作废总数
			}
			// One count query per status code from 0 through 5. Example: i=2 fills status[3] when
			// every earlier query returned a row.
			for(int i=0;i<6;i++){
				strSql = "SELECT count(*) FROM DBA.tbs_manufactureplanh as m"
					+" where m.c_operatdate"
					+" between '"+tbdate+"' "		//开始日期
					+"and '"+tedate+"' "			//结束日期
					+"and isnull(m.c_status,'')='"+i+"' "			//状态
					+ strPlantcod
					+ strManunum
					+ strHelpMark;
				al_Tmp=dbManipulation.execSQL(strSql,1);
				it = al_Tmp.iterator();
				if(it.hasNext()){
					al_Tmp2=(ArrayList)it.next();
					if(al_Tmp2.get(0)==null||(al_Tmp2.get(0).toString().trim()).equals("")){
						status[count]="0";
					}else{
						status[count]=(al_Tmp2.get(0).toString().trim());
					}
					count++;						 //不同状态计数
				}
			}
		}catch (Exception ex) {
			log.writeLog("ERROR","","","ManufacturePlanBean","getManuPlanRecCount","ManufacturePlanBean--->getManuPlanRecCount():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				dbManipulation.disConnect();
			}  catch (Exception e) {
				System.out.println("ManufacturePlanBean-->getManuPlanRecCount():关闭数据库失败"+e.getMessage());
			}
		}
		// Slots never reached keep their initial "0".
		return status;
	}
}
