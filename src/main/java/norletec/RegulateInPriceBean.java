/*
 * Stores and reads price documents, each made of one header row in tbs_stockregulateinpriceh and
 * detail rows in tbs_stockregulateinpriced that share its c_regulateinpricenum. The public methods
 * are the entry points: add and update take a header bean plus a Vector of detail beans and
 * delegate to private per-table helpers, the list, count and single-record methods read rows back
 * into beans, and updRegulateStatus changes a document's status and, for status "2", copies its
 * detail prices into goods tables. Every method opens its own DBManipulation1 on "usr" and closes
 * it in finally. Failures are logged through the shared Logger and rethrown as EJBException
 * carrying only the original message. Text values pass through Utils.specialReal and then
 * Utils.pasteStr both before they are written and after they are read.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import enterepknl.UsrPrmSesEJBBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 * Holds no per-instance state, so any instance can serve any call; the only shared member is the
 * static log.
 */
public class RegulateInPriceBean {
	
	private static final long serialVersionUID = 3871040843524707213L;
	/**
	 * Shared by every catch block; each error entry names this class, the failing method and, in
	 * most methods, the SQL text held in strSql at the time of failure.
	 */
	static Logger log = new Logger();

	public void replaceWithRealBusinessMethod() throws EJBException {
	}

	
	
	/**
	 * Writes the header through addOnePriceh, then the details through addOnePriced, and returns
	 * true only when both report success. Each of those helpers opens and closes its own
	 * DBManipulation1. Any exception, whether from a helper or from the connection, reaches the
	 * caller as an EJBException.
	 */
	public boolean addOneRegulateInPrice(RegulateInPriceh priceh,	Vector priced) throws EJBException 
	{
		// Both flags start true, and a helper failure throws rather than returning false, so a
		// false result can only come from an execUpdate return value.
		boolean prhflag=true;
		boolean prdflag=true;
		DBManipulation1 dbManipulation=null;
		try
		{
			// 表头与表体在同一事务中保存: 表体失败时表头也撤销
			dbManipulation = new DBManipulation1("usr");
			// Opened before either helper runs, and committed only if both return without
			// throwing.
			dbManipulation.beginTrans();
			prhflag=this.addOnePriceh(priceh);
			prdflag=this.addOnePriced(priced);
			dbManipulation.commit();
		}catch(Exception ex)
		{
			throw new EJBException(ex.getMessage());
		}
		finally
		{
			try
			{
				// If the DBManipulation1 constructor threw, dbManipulation is still null here; the
				// resulting exception is caught below and only printed, so the EJBException from
				// the catch still propagates.
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->addOneRegulateInPrice():关闭数据库失败"+ex.getMessage());
			}
		}
			
			if(prhflag && prdflag )
			{
				return true;
			}
		return false;
	}
		

	
	/**
	 * Builds one INSERT for the header from the bean and runs it on a fresh connection, returning
	 * execUpdate's result. Text fields are trimmed and null becomes an empty string, a null status
	 * defaults to "1", and the two date fields are filled in rather than passed through Utils.
	 */
	private boolean addOnePriceh(RegulateInPriceh pricehdata) 
	{
		 DBManipulation1 dbManipulation=null;
		 String strSql="";
		 boolean addflag=false;
		 try 
		 {
			 dbManipulation = new DBManipulation1("usr");
			 String regulateinpricenum="";
			 String operatdate="";
			 String operatorcod="";
			 String vdate="";
			 String splnum="";
			 String remark="";
			 String status="";
			 regulateinpricenum=pricehdata.getC_regulateinpricenum();
			 if(regulateinpricenum==null)
				regulateinpricenum="";
			else
				regulateinpricenum=regulateinpricenum.trim();
			regulateinpricenum=Utils.specialReal(regulateinpricenum);
			regulateinpricenum=Utils.pasteStr(regulateinpricenum);
			
			operatdate=pricehdata.getC_operatdate();
			// A null or empty date becomes the fixed default timestamp; any other value is only
			// trimmed and does not go through Utils.specialReal or pasteStr.
			if(operatdate==null || operatdate.equals(""))
			{
				operatdate="1900-01-01 00:00:00.000";
			}
			else
			{
				operatdate=operatdate.trim();
			}
			// A value of ten characters or fewer is treated as date-only and gets a midnight time
			// appended, so a 10-character date becomes a 23-character timestamp; longer values,
			// including the default, are sent unchanged.
			if(operatdate.length() <=10)
			{
				operatdate=operatdate+" 00:00:00.000";
			}
			
			operatorcod=pricehdata.getC_operatorcod();
			if(operatorcod==null)
				operatorcod="";
			else
				operatorcod=operatorcod.trim();
			operatorcod=Utils.specialReal(operatorcod);
			operatorcod=Utils.pasteStr(operatorcod);
			
			vdate=pricehdata.getC_vdate();
			if(vdate==null || vdate.equals(""))
			{
				vdate="1900-01-01 00:00:00.000";
			}
			else
			{
				vdate=vdate.trim();
			}
			if(vdate.length() <=10)
			{
				vdate=vdate+" 00:00:00.000";
			}
			
			splnum=pricehdata.getC_splnum();
			if(splnum==null)
				splnum="";
			else
				splnum=splnum.trim();
			splnum=Utils.specialReal(splnum);
			splnum=Utils.pasteStr(splnum);
			
			remark=pricehdata.getC_remark();
			if(remark==null)
				remark="";
			else
				remark=remark.trim();
			remark=Utils.specialReal(remark);
			remark=Utils.pasteStr(remark);
			
			status=pricehdata.getC_status();
			// A missing status defaults to "1"; getRecordCount only counts rows whose status is
			// "0", "1" or "2".
			if(status==null)
				status="1";
			else
				status=status.trim();
			status=Utils.specialReal(status);
			status=Utils.pasteStr(status);
			
			
			// Every value is written as a quoted literal, in the same order as the column list, so
			// adding a column means adding it in both lists.
			strSql="insert DBA.tbs_stockregulateinpriceh "+
							"(c_regulateinpricenum, "+
							" c_operatdate,"+
							"c_operatorcod,"+
							"c_vdate,"+
							"c_splnum,"+
							"c_remark,"+
							"c_status "+
							") values("+
							"'"+regulateinpricenum+"',"+
							"'"+operatdate+"',"+
							"'"+operatorcod+"',"+
							"'"+vdate+"',"+
							"'"+splnum+"',"+
							"'"+remark+"',"+
							"'"+status+"')";
			addflag=dbManipulation.execUpdate(strSql);		
			return addflag;
		 }catch(Exception ex)
		 {
			 // strSql is still empty if the failure happened before the INSERT was built, so in
			 // that case the log entry shows no statement.
			 log.writeLog("ERROR", "", "", "RegulateInPriceBean", "addOnePriceh()", "RegulateInPriceBean--->addOnePriceh():异常--->strSql="+strSql);
			    throw new EJBException(ex.getMessage());			 
		 }
		 finally
		 {
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->addOnePriceh():关闭数据库失败"+ex.getMessage());
			}
		 }		
	}
		
	/**
	 * Inserts one detail row per Vector element, all on one connection opened here. A false
	 * execUpdate marks the result false, but the loop keeps inserting the remaining rows; an
	 * exception stops the loop and is rethrown. A null Vector inserts nothing and returns true.
	 */
	private boolean addOnePriced(Vector priceddatav) throws EJBException 
	{
		 DBManipulation1 dbManipulation=null;
		 String strSql="";
		 boolean addflag=false;
		 boolean flag=true;
		try 
		{
			 RegulateInPriced pricehdata=new RegulateInPriced();
			 dbManipulation = new DBManipulation1("usr");
			 String regulateinpricenum="";
			 String seqno="";
			 String goonum="";
			 String goonam="";
			 String standard="";
			 String unit="";
			 String forestallprice="";
			 String price="";
			 String remark="";
			 
			 if(priceddatav!=null)
			 {
					for(int i=0;i<priceddatav.size();i++)
					{
						// Each element must be a RegulateInPriced; any other type fails the cast
						// and ends the batch with an EJBException after the earlier rows have
						// already been executed.
						pricehdata=(RegulateInPriced)priceddatav.get(i);
											
						regulateinpricenum=pricehdata.getC_regulateinpricenum();
						if(regulateinpricenum==null)
							regulateinpricenum="";
						else
							regulateinpricenum=regulateinpricenum.trim();
						regulateinpricenum=Utils.specialReal(regulateinpricenum);
						regulateinpricenum=Utils.pasteStr(regulateinpricenum);
						
						seqno=pricehdata.getC_seqno();
						if(seqno==null)
							seqno="";
						else
							seqno=seqno.trim();
						seqno=Utils.specialReal(seqno);
						seqno=Utils.pasteStr(seqno);
						
						goonum=pricehdata.getC_goonum();
						if(goonum==null)
							goonum="";
						else
							goonum=goonum.trim();
						goonum=Utils.specialReal(goonum);
						goonum=Utils.pasteStr(goonum);
						
						goonam=pricehdata.getC_goonam();
						if(goonam==null)
							goonam="";
						else
							goonam=goonam.trim();
						goonam=Utils.specialReal(goonam);
						goonam=Utils.pasteStr(goonam);
						
						standard=pricehdata.getC_standard();
						if(standard==null)
							standard="";
						else
							standard=standard.trim();
						standard=Utils.specialReal(standard);
					standard=Utils.pasteStr(standard);

						
						unit=pricehdata.getC_unit();
						if(unit==null)
							unit="";
						else
							unit=unit.trim();
						unit=Utils.specialReal(unit);
						unit=Utils.pasteStr(unit);						
						
						forestallprice=pricehdata.getC_forestallprice();
						// Missing prices default to "0.00", while other missing text fields become
						// empty strings; getRegulateInPricedlist applies the same price default
						// when reading.
						if(forestallprice==null)
							forestallprice="0.00";
						else
							forestallprice=forestallprice.trim();
						forestallprice=Utils.specialReal(forestallprice);
						forestallprice=Utils.pasteStr(forestallprice);
						
						price=pricehdata.getC_price();
						if(price==null)
							price="0.00";
						else
							price=price.trim();
						price=Utils.specialReal(price);
						price=Utils.pasteStr(price);
						
						remark=pricehdata.getC_remark();
						if(remark==null)
							remark="";
						else
							remark=remark.trim();
						remark=Utils.specialReal(remark);
						remark=Utils.pasteStr(remark);
						
						
						strSql="insert DBA.tbs_stockregulateinpriced "+
								"(c_regulateinpricenum,"+
								"c_seqno,"+
								"c_goonum,"+
								"c_goonam,"+
								"c_standard,"+
								"c_unit,"+
								"c_forestallprice,"+
								"c_price,"+
								"c_remark "+
								")  values("+
								"'"+regulateinpricenum+"',"+
								"'"+seqno+"',"+
								"'"+goonum+"',"+
								"'"+goonam+"',"+
								"'"+standard+"',"+
								"'"+unit+"',"+
								"'"+forestallprice+"',"+
								"'"+price+"',"+
								"'"+remark+"')";
						
						addflag=dbManipulation.execUpdate(strSql);
						if(!addflag)
								flag=false;						
					}
				}
		 }catch(Exception ex)
		 {
			 log.writeLog("ERROR", "", "", "RegulateInPriceBean", "addOnePriced()", "RegulateInPriceBean--->addOnePriced():异常--->strSql="+strSql);
			 throw new EJBException(ex.getMessage());			 
		 }
		 finally
		 {
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->addOnePriceh():关闭数据库失败"+ex.getMessage());
			}
		 }
		 return flag;
	}

	/**
	 * Updates the header, then replaces the details, and returns true only when both helpers
	 * report success. No connection is opened here, because each helper opens and closes its own.
	 * An exception from updOnePriceh stops the call before the details are touched.
	 */
	public boolean updOneRegulateInPrice(RegulateInPriceh priceh,	Vector priced) throws EJBException 
	{
		boolean prhflag=true;
		boolean prdflag=true;
			prhflag=this.updOnePriceh(priceh);
			prdflag=this.updOnePriced(priced);
			
			if(prhflag && prdflag )
			{
				return true;
			}
		return false;
	}
	
	/**
	 * Rewrites every header column except the key, matching the row by c_regulateinpricenum, and
	 * returns execUpdate's result.
	 */
	private boolean updOnePriceh(RegulateInPriceh pricehdata) throws EJBException 
	{
		 DBManipulation1 dbManipulation=null;
		 String regulateinpricenum="";
		 String operatdate="";
		 String operatorcod="";
		 String vdate="";
		 String splnum="";
		 String remark="";
		 String status="";
		 String strSql="";
		 boolean updflag=false;
		 
		 try 
		 {
			 dbManipulation = new DBManipulation1("usr");
			regulateinpricenum=pricehdata.getC_regulateinpricenum();
			if(regulateinpricenum==null)
				regulateinpricenum="";
			else
				regulateinpricenum=regulateinpricenum.trim();
			regulateinpricenum=Utils.specialReal(regulateinpricenum);
			regulateinpricenum=Utils.pasteStr(regulateinpricenum);
			
			// Unlike addOnePriceh, c_operatdate gets no default and no time suffix here: null
			// becomes an empty string, and the value goes through Utils like the other text
			// fields.
			operatdate=pricehdata.getC_operatdate();
			if(operatdate==null)
				operatdate="";
			else
				operatdate=operatdate.trim();
			operatdate=Utils.specialReal(operatdate);
			operatdate=Utils.pasteStr(operatdate);
			
			operatorcod=pricehdata.getC_operatorcod();
			if(operatorcod==null)
				operatorcod="";
			else
				operatorcod=operatorcod.trim();
			operatorcod=Utils.specialReal(operatorcod);
			operatorcod=Utils.pasteStr(operatorcod);
			
			// c_vdate is normalised exactly as on insert: null or empty gives the default
			// timestamp, and values of ten characters or fewer gain a midnight time.
			vdate=pricehdata.getC_vdate();
			if(vdate==null || vdate.equals(""))
			{
				vdate="1900-01-01 00:00:00.000";
			}
			else
			{
				vdate=vdate.trim();
			}
			if(vdate.length() <=10)
			{
				vdate=vdate+" 00:00:00.000";
			}
			
			splnum=pricehdata.getC_splnum();
			if(splnum==null)
				splnum="";
			else
				splnum=splnum.trim();
			splnum=Utils.specialReal(splnum);
			splnum=Utils.pasteStr(splnum);
			
			remark=pricehdata.getC_remark();
			if(remark==null)
				remark="";
			else
				remark=remark.trim();
			remark=Utils.specialReal(remark);
			remark=Utils.pasteStr(remark);
			
			status=pricehdata.getC_status();
			if(status==null)
				status="1";
			else
				status=status.trim();
			status=Utils.specialReal(status);
			status=Utils.pasteStr(status);
			
			strSql="  update DBA.tbs_stockregulateinpriceh set "+
						"c_operatdate='"+operatdate+"',"+
						"c_operatorcod='"+operatorcod+"',"+
						"c_vdate='"+vdate+"',"+
						"c_splnum='"+splnum+"',"+
						"c_remark='"+remark+"',"+
						"c_status='"+status+"' "+
						"where c_regulateinpricenum='"+regulateinpricenum+"'";
			updflag=dbManipulation.execUpdate(strSql);
			
			return updflag;
		 }catch(Exception ex)
		 {
			 log.writeLog("ERROR", "", "", "RegulateInPriceBean", "updOnePriceh()", "RegulateInPriceBean--->updOnePriceh():异常--->strSql="+strSql);
			 throw new EJBException(ex.getMessage());			 
		 }
		 finally
		 {
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->updOnePriceh():关闭数据库失败"+ex.getMessage());
			}
		 }
	}
	
	/**
	 * Replaces a document's details by deleting the existing rows for the first element's document
	 * number and then inserting each element as a new row, all on one connection between
	 * beginTrans and commit. A null or empty Vector deletes and inserts nothing and returns true.
	 * As in addOnePriced, a false execUpdate clears the result flag without stopping the loop.
	 */
	private boolean updOnePriced(Vector priceddatav) throws EJBException 
	{
		 DBManipulation1 dbManipulation=null;
		 String regulateinpricenum="";
		 String seqno="";
		 String goonum="";
		 String goonam="";
		 String standard="";
		 String unit="";
		 String forestallprice="";
		 String price="";
		 String remark="";
		 String strSql="";
		 boolean updflag=false;
		 boolean flag=true;
		 
		try 
		{
			RegulateInPriced pricehdata=new RegulateInPriced();
			dbManipulation = new DBManipulation1("usr");
			// 删除与重新插入在同一事务中: 插入失败时原有明细保留
			dbManipulation.beginTrans();
						 
			// clear the existing detail rows before inserting the new ones
			if(priceddatav!=null && priceddatav.size()>0)
			{
				pricehdata=(RegulateInPriced)priceddatav.get(0);
				// The first element's number is trimmed without a null check, so a null number
				// throws and the update fails with an EJBException. Only rows under this one
				// number are deleted; elements carrying other numbers are inserted under their own
				// number without clearing any old rows.
				regulateinpricenum=pricehdata.getC_regulateinpricenum().trim();
			
				strSql="delete DBA.tbs_stockregulateinpriced where c_regulateinpricenum=?";
				// This DELETE binds the number as a parameter, and its return value is ignored, so
				// deleting zero rows does not affect the result.
				dbManipulation.execUpdate(strSql,regulateinpricenum);
			
			}
			 if(priceddatav!=null)
			 {
					for(int i=0;i<priceddatav.size();i++)
					{
						
						pricehdata=(RegulateInPriced)priceddatav.get(i);
					
						regulateinpricenum=pricehdata.getC_regulateinpricenum();
						if(regulateinpricenum==null)
							regulateinpricenum="";
						else
							regulateinpricenum=regulateinpricenum.trim();
						regulateinpricenum=Utils.specialReal(regulateinpricenum);
						regulateinpricenum=Utils.pasteStr(regulateinpricenum);
										
						seqno=pricehdata.getC_seqno();
						if(seqno==null)
							seqno="";
						else
							seqno=seqno.trim();
						seqno=Utils.specialReal(seqno);
						seqno=Utils.pasteStr(seqno);
						
						goonum=pricehdata.getC_goonum();
						if(goonum==null)
							goonum="";
						else
							goonum=goonum.trim();
						goonum=Utils.specialReal(goonum);
						goonum=Utils.pasteStr(goonum);
						
						goonam=pricehdata.getC_goonam();
						if(goonam==null)
							goonam="";
						else
							goonam=goonam.trim();
						goonam=Utils.specialReal(goonam);
						goonam=Utils.pasteStr(goonam);

						standard=pricehdata.getC_standard();
						if(standard==null)
							standard="";
						else
							standard=standard.trim();
						standard=Utils.specialReal(standard);
					standard=Utils.pasteStr(standard);
					
						unit=pricehdata.getC_unit();
						if(unit==null)
							unit="";
						else
							unit=unit.trim();
						unit=Utils.specialReal(unit);
						unit=Utils.pasteStr(unit);
						
						forestallprice=pricehdata.getC_forestallprice();
						if(forestallprice==null)
							forestallprice="0.00";
						else
							forestallprice=forestallprice.trim();
						forestallprice=Utils.specialReal(forestallprice);
						forestallprice=Utils.pasteStr(forestallprice);
					
						price=pricehdata.getC_price();
						if(price==null)
							price="0.00";
						else
							price=price.trim();
						price=Utils.specialReal(price);
						price=Utils.pasteStr(price);
						
						remark=pricehdata.getC_remark();
						if(remark==null)
							remark="";
						else
							remark=remark.trim();
						remark=Utils.specialReal(remark);
						remark=Utils.pasteStr(remark);
						
						strSql="insert DBA.tbs_stockregulateinpriced "+
								"(c_regulateinpricenum,"+
								"c_seqno,"+
								"c_goonum,"+
								"c_goonam,"+
								"c_standard,"+
								"c_unit,"+
								"c_forestallprice,"+
								"c_price,"+
								"c_remark "+
								")  values("+
								"'"+regulateinpricenum+"',"+
								"'"+seqno+"',"+
								"'"+goonum+"',"+
								"'"+goonam+"',"+
								"'"+standard+"',"+
								"'"+unit+"',"+
								"'"+forestallprice+"',"+
								"'"+price+"',"+
								"'"+remark+"')";
						updflag=dbManipulation.execUpdate(strSql);
						if(!updflag)
								flag=false;						
						
					}
				}
			// Runs only after every insert has been attempted; an exception before this point
			// skips the commit and goes straight to the catch.
			dbManipulation.commit();
		 }catch(Exception ex)
		 {
			 log.writeLog("ERROR", "", "", "RegulateInPriceBean", "updOnePriced()", "RegulateInPriceBean--->updOnePriced():异常--->strSql="+strSql);
			 throw new EJBException(ex.getMessage());			 		
		 }
		 finally
		 {
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->updOnePriced():关闭数据库失败"+ex.getMessage());
			}
		 }
		 return flag;
	}

	/**
	 * Returns one page of headers as RegulateInPriceh beans, ordered by document number
	 * descending. State "3" lists statuses "0", "1" and "2" together, and any other state filters
	 * on that exact status. strwhere is appended to the WHERE clause as given, while the helpmark
	 * patterns, the user and the date range are bound as parameters.
	 */
	public Vector getRegulateInPricehlist(int pageCount, int pageIndex, String state,String strwhere,String helpmark,String usrid,String bdate,String edate) throws EJBException 
	{
		 DBManipulation1 dbManipulation=null;
		 RegulateInPriceh pricehdata=new RegulateInPriceh();
		 ArrayList al_Tmp=new ArrayList();
		 ArrayList al_Tmp2=new ArrayList();
		 Vector vc=new Vector();
		 String struser="";
		 String regulateinpricenum="";
		 String operatdate="";
		 String operatorcod="";
		 String vdate="";
		 String splnum="";
		 String remark="";
		 String status="";
		 String strSql="";
		 int count=0;
		 
		 try 
		 {
			 	UsrPrmSesEJBBean userPrmEJB = new UsrPrmSesEJBBean();
				String controlflag="N";
				// Users listed under "productadmin" see every operator's documents. For anyone
				// else, the query is limited to rows whose c_operatorcod equals usrid. The check
				// compares each trimmed entry against usrid exactly.
				Vector v = (Vector) userPrmEJB.getSubPrmGrpOrUsrDtl("",
						"productadmin", new Character('U'));
				for (int h = 0; h < v.size(); h++) {
					if (v.get(h).toString().trim().equals(usrid)) {
						controlflag = "Y";
					}
				}
				// 条件值作为参数, 按在SQL中的顺序放入params
				ArrayList params=new ArrayList();
				// params must follow the order of the ? marks in strSql: status (skipped for state
				// "3"), the two helpmark patterns, the user, then the two dates. Reordering the
				// SQL fragments below means reordering these adds as well.
				if(!state.equals("3"))
					params.add(state);
					// A null helpmark adds no filter. Any non-null value, even a blank one, adds
					// the LIKE pair, and a blank value becomes the pattern "%%". The variable is
					// then reused to hold the SQL fragment.
					if(helpmark==null)
							helpmark="";
					else
					{
						params.add("%"+helpmark.trim()+"%");
						params.add("%"+helpmark.trim()+"%");
						helpmark=" and (c_regulateinpricenum like ? or c_remark like ?)";
					}
				if (controlflag.equals("Y")) {
					struser = "";
				} else {
					struser = " and c_operatorcod = ? ";
					params.add(usrid);
				}
					
					// Missing bounds default to fixed early and late values, so the BETWEEN clause
					// always receives its two parameters.
					if (bdate == null || bdate.trim().equals("")) {
						bdate = "1900-01-01";
					} else {
						bdate = bdate.trim();
					}
					if (edate == null || edate.trim().equals("")) {
						edate = "3000-01-01";
					} else {
						edate = edate.trim();
					}

					String opdate = " and  c_operatdate between ? and ?";
					params.add(bdate);
					params.add(edate);
			 
			 dbManipulation = new DBManipulation1("usr");
			
			 // This branch uses IN ('0','1','2') and binds no status, which is why the status
			 // parameter was skipped above.
			 if(state.equals("3")){
				 strSql=" select c_regulateinpricenum,c_operatdate,c_vdate,"+
				 		"c_operatorcod,c_splnum,c_status,c_remark from tbs_stockregulateinpriceh"+
				 		" where c_status in ('0','1','2') "+strwhere+helpmark+struser+opdate+
				 		"  order by c_regulateinpricenum desc,c_operatdate desc";
			 }else{
			strSql=" select c_regulateinpricenum,c_operatdate,c_vdate,"+
			 		"c_operatorcod,c_splnum,c_status,c_remark from tbs_stockregulateinpriceh"+
			 		" where c_status =?"+strwhere+helpmark+struser+opdate+
			 		" order by c_regulateinpricenum desc,c_operatdate desc";
			 }
			// Fetches every matching row, and paging happens in Java below; 7 matches the seven
			// selected columns.
			al_Tmp=dbManipulation.execSQL(strSql,7,params.toArray());
			for(Iterator it=al_Tmp.iterator();it.hasNext();)
			{
				 pricehdata=new RegulateInPriceh();
				 al_Tmp2=(ArrayList)it.next();
				 // Keeps rows whose zero-based position falls in [pageCount*(pageIndex-1),
				 // pageCount*pageIndex). For pageCount 10 and pageIndex 3, that is positions 20 to
				 // 29, and a pageIndex of 0 or below keeps nothing. count still advances for
				 // skipped rows.
				 if(count>=pageCount*(pageIndex-1) && count<pageCount*pageIndex)
				 {
					regulateinpricenum=(al_Tmp2.get(0)==null)?"":al_Tmp2.get(0).toString();
						regulateinpricenum=Utils.specialReal(regulateinpricenum);
						regulateinpricenum=Utils.pasteStr(regulateinpricenum);
					
					operatdate=(al_Tmp2.get(1)==null)?"":al_Tmp2.get(1).toString();
						operatdate=Utils.specialReal(operatdate);
						operatdate=Utils.pasteStr(operatdate);
					
					vdate=(al_Tmp2.get(2)==null)?"":al_Tmp2.get(2).toString();
						vdate=Utils.specialReal(vdate);
						vdate=Utils.pasteStr(vdate);
					
					operatorcod=(al_Tmp2.get(3)==null)?"":al_Tmp2.get(3).toString();
						operatorcod=Utils.specialReal(operatorcod);
						operatorcod=Utils.pasteStr(operatorcod);
					
					splnum=(al_Tmp2.get(4)==null)?"":al_Tmp2.get(4).toString();
						splnum=Utils.specialReal(splnum);
						splnum=Utils.pasteStr(splnum);
					
					status=(al_Tmp2.get(5)==null)?"":al_Tmp2.get(5).toString();
						status=Utils.specialReal(status);
						status=Utils.pasteStr(status);
					
					remark=(al_Tmp2.get(6)==null)?"":al_Tmp2.get(6).toString();
						remark=Utils.specialReal(remark);
						remark=Utils.pasteStr(remark);
					
					pricehdata.setC_regulateinpricenum(regulateinpricenum);
					pricehdata.setC_operatdate(operatdate);
					pricehdata.setC_operatorcod(operatorcod);
					pricehdata.setC_vdate(vdate);
					pricehdata.setC_splnum(splnum);
					pricehdata.setC_remark(remark);
					pricehdata.setC_status(status);
					vc.add(pricehdata);					
				 }
				 count++;				
			}
		 }catch(Exception ex)
		 {
			 log.writeLog("ERROR", "", "", "RegulateInPriceBean", "getRegulateInPricehlist()", "RegulateInPriceBean--->getRegulateInPricehlist():异常--->strSql="+strSql);
			 throw new EJBException(ex.getMessage());					 
		 }
		 finally
		 {
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->getRegulateInPricehlist():关闭数据库失败"+ex.getMessage());
			}
		 }		 
		 return vc;
	}

	/**
	 * Reads every detail row for document pcnum into RegulateInPriced beans, in the order the
	 * database returns them, since the query has no ORDER BY. Null columns become empty strings,
	 * except the two prices, which read null or empty as "0.00".
	 */
	public Vector getRegulateInPricedlist(String pcnum) throws EJBException 
	{
		 DBManipulation1 dbManipulation=null;
		 RegulateInPriced pricedata=null;
		 ArrayList al_Tmp=new ArrayList();
		 ArrayList al_Tmp2=new ArrayList();
		 Vector vc=new Vector();
		 String regulateinpricenum="";
		 String seqno="";
		 String goonum="";
		 String goonam="";
		 String standard="";
		 String unit="";
		 String forestallprice="";
		 String price="";
		 String remark="";
		 String strSql="";
		try 
		{
			dbManipulation = new DBManipulation1("usr");
			strSql="select c_regulateinpricenum,"+
						"c_seqno,"+
						"c_goonum,"+
						"c_goonam,"+
						"c_standard,"+
						"c_unit,"+
						"c_forestallprice,"+
						"c_price,"+
						"c_remark"+
						" from tbs_stockregulateinpriced "+
						"where c_regulateinpricenum=?";
			
			// pcnum is bound as given, without the trimming that the writers apply to the key.
			al_Tmp=dbManipulation.execSQL(strSql,9,pcnum);
			for(Iterator it=al_Tmp.iterator();it.hasNext();)
			{
				pricedata=new RegulateInPriced();
				al_Tmp2=(ArrayList)it.next();
				regulateinpricenum=(al_Tmp2.get(0)==null)?"":al_Tmp2.get(0).toString();
					regulateinpricenum=Utils.specialReal(regulateinpricenum);
					regulateinpricenum=Utils.pasteStr(regulateinpricenum);
				
				seqno=(al_Tmp2.get(1)==null)?"":al_Tmp2.get(1).toString();
					seqno=Utils.specialReal(seqno);
					seqno=Utils.pasteStr(seqno);
					
					goonum=(al_Tmp2.get(2)==null)?"":al_Tmp2.get(2).toString();
						goonum=Utils.specialReal(goonum);
						goonum=Utils.pasteStr(goonum);
					
					goonam=(al_Tmp2.get(3)==null)?"":al_Tmp2.get(3).toString();
						goonam=Utils.specialReal(goonam);
						goonam=Utils.pasteStr(goonam);
						
					standard=(al_Tmp2.get(4)==null)?"":al_Tmp2.get(4).toString();
						standard=Utils.specialReal(standard);
						standard=Utils.pasteStr(standard);
						
						unit=(al_Tmp2.get(5)==null)?"":al_Tmp2.get(5).toString();
						unit=Utils.specialReal(unit);
						unit=Utils.pasteStr(unit);
						
						// equals("") compares the raw column object, so only an actual empty
						// String is defaulted; a whitespace-only value is trimmed to empty and
						// stays empty.
						forestallprice=(al_Tmp2.get(6)==null||al_Tmp2.get(6).equals(""))?"0.00":al_Tmp2.get(6).toString().trim();
							forestallprice=Utils.specialReal(forestallprice);
							forestallprice=Utils.pasteStr(forestallprice);
							
						price=(al_Tmp2.get(7)==null||al_Tmp2.get(7).equals(""))?"0.00":al_Tmp2.get(7).toString().trim();
							price=Utils.specialReal(price);
							price=Utils.pasteStr(price);
						
						remark=(al_Tmp2.get(8)==null)?"":al_Tmp2.get(8).toString();
							remark=Utils.specialReal(remark);
							remark=Utils.pasteStr(remark);
						
						pricedata.setC_regulateinpricenum(regulateinpricenum);
						pricedata.setC_seqno(seqno);
						pricedata.setC_goonum(goonum);
						pricedata.setC_goonam(goonam);
						pricedata.setC_standard(standard);
						pricedata.setC_unit(unit);
						pricedata.setC_forestallprice(forestallprice);
						pricedata.setC_price(price);
						pricedata.setC_remark(remark);
						vc.add(pricedata);
			}
		}catch(Exception ex)
		{
			log.writeLog("ERROR", "", "", "RegulateInPriceBean", "getRegulateInPricedlist()", "RegulateInPriceBean--->getRegulateInPricedlist():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());							
		}
		finally
		{
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->getRegulateInPricedlist():关闭数据库失败"+ex.getMessage());
			}
		}		
		return vc;
	}
	
	
	/**
	 * Sets the header's status and, only when the new status is "2", copies the document's detail
	 * prices into goods tables on the same connection. When the header has a supplier number, each
	 * detail updates tba_splgoocod for that supplier and goods number, setting c_busefullife to
	 * the header's c_vdate and c_price to the detail price. Without a supplier number, each detail
	 * sets tba_goocod.c_refpurpri instead.
	 */
	public boolean updRegulateStatus(String status, String regulateinpricenum) throws EJBException 
	{
		DBManipulation1 dbManipulation=null;
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		String vdate="";
		String splnum="";
		String goonum="";
		String goonam="";
		String standard="";
		String unit="";
		String forestallprice="";
		String price="";
		String strSql="";
		String strSql1="";
		String strSql2="";
		boolean flag=false;
		boolean flag1=false;
		boolean flag2=false;
		
		try
		{
			dbManipulation = new DBManipulation1("usr");
			strSql="update DBA.tbs_stockregulateinpriceh set c_status =? "+
						"where c_regulateinpricenum =?";
			flag=dbManipulation.execUpdate(strSql,status,regulateinpricenum);
			// A null status throws here, after the header UPDATE has run, and the caller gets an
			// EJBException.
			if(status.equals("2"))
			{
				// getSplnumOrnot opens its own connection for this lookup and returns true when
				// the header's c_splnum is neither null nor empty.
				flag1=getSplnumOrnot(regulateinpricenum);
				// with a supplier: update the supplier's goods prices, otherwise the goods reference prices
				if(flag1){
				strSql1=" select h.c_regulateinpricenum, h.c_vdate," +
						"h.c_splnum,d.c_goonum, d.c_goonam,d.c_standard,d.c_unit, " +
						"d.c_forestallprice,d.c_price  "+ 
						"from  tbs_stockregulateinpriceh  h,tbs_stockregulateinpriced d  "+ 
						"where h.c_regulateinpricenum=d.c_regulateinpricenum  and d.c_regulateinpricenum=?";
						
				// The join returns one row per detail, each repeating the header's c_vdate and
				// c_splnum; 9 matches the nine selected columns.
				al_Tmp=dbManipulation.execSQL(strSql1,9,regulateinpricenum);
				for(Iterator it=al_Tmp.iterator();it.hasNext();){
									al_Tmp2=(ArrayList)it.next();
									regulateinpricenum=al_Tmp2.get(0).toString().trim();
									if(al_Tmp2.get(1)==null){
									vdate="";}
									else{
										vdate=al_Tmp2.get(1).toString().trim();}
									
									if(al_Tmp2.get(2)==null){
										splnum="";}										
									splnum=al_Tmp2.get(2).toString().trim();

									
									if(al_Tmp2.get(3)==null){
										goonum="";}
									else{
									goonum=al_Tmp2.get(3).toString().trim();}
									
									if(al_Tmp2.get(4)==null){
										goonam="";}
									else{
									goonam=al_Tmp2.get(4).toString().trim();}
									
									
									if(al_Tmp2.get(5)==null){
										standard="";}
									else{
										standard=al_Tmp2.get(5).toString().trim();}
									
									if(al_Tmp2.get(6)==null){
										unit="";}
									else{
										unit=al_Tmp2.get(6).toString().trim();}
									
									if(al_Tmp2.get(7)==null){
										forestallprice="";}
									else{
										forestallprice=al_Tmp2.get(7).toString().trim();}
									
									
									if(al_Tmp2.get(8)==null){
										price="";}
									else{
										price=al_Tmp2.get(8).toString().trim();}
									
									
				
					// A null vdate or price column has already become an empty string by this
					// point and is written as an empty quoted literal.
					strSql2=" update tba_splgoocod set c_busefullife='"+vdate+"',c_price='"+price+"'"+
										" where c_splcod='"+splnum+"' and c_goonum='"+goonum+"'";
							
					 // flag1 is reused here: it now holds the result of the last detail UPDATE
					 // rather than the supplier check.
					 flag1=dbManipulation.execUpdate(strSql2);
					}
				}
				else
				{
				strSql1=" select d.c_goonum,d.c_goonam,d.c_price from tbs_stockregulateinpriced d "+
						" where d.c_regulateinpricenum=?";
			
						// 3 matches the three selected columns; each row then sets c_refpurpri on
						// the goods row with the same c_goonum.
						al_Tmp=dbManipulation.execSQL(strSql1,3,regulateinpricenum);
						for(Iterator it=al_Tmp.iterator();it.hasNext();){
									al_Tmp=(ArrayList)it.next();
									
									
									if(al_Tmp.get(0)==null){
										goonum="";}
									else{
									goonum=al_Tmp.get(0).toString().trim();}
								
									if(al_Tmp.get(1)==null){
											goonam="";}
									else{
									goonam=al_Tmp.get(1).toString().trim();}
									
									if(al_Tmp.get(2)==null){
										price="";}
									else{
										price=al_Tmp.get(2).toString().trim();}
									
									strSql2=" update DBA.tba_goocod set c_refpurpri='"+price+"'"+		
													" where c_goonum='"+goonum+"'";
									System.out.println("updRegulateStatus++sql+dangan"+strSql2);		
									flag2=dbManipulation.execUpdate(strSql2);
									}
				}
			}
		}catch(Exception ex)
		{
			log.writeLog("ERROR", "", "", "RegulateInPriceBean", "updRegulateStatus()", "RegulateInPriceBean--->updRegulateStatus():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());								
		}
		finally
		{
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->updRegulateStatus():关闭数据库失败"+ex.getMessage());
			}
		} 
		// This expression reduces to flag, so the result is true exactly when the header status
		// UPDATE reported success, whatever the goods updates returned. For example, flag false
		// with flag1 true still gives false.
		return (flag&&flag1)||(flag&&flag2)||flag;
	}
	
	/**
	 * Looks up the header's supplier number on its own connection and returns false when it is
	 * null or empty. If no header row matches, al.get(0) throws and the caller receives an
	 * EJBException. The connection is created before the try, so a failure there propagates
	 * unwrapped and skips the finally.
	 */
	private boolean getSplnumOrnot(String regulateinpricenum) throws Exception{
			DBManipulation1 dbManipulation=null;
			dbManipulation=new DBManipulation1("usr");
			try{
				ArrayList al=new ArrayList();
				String strSql=null;
				strSql="select  c_splnum  from  tbs_stockregulateinpriceh where c_regulateinpricenum=?";
				al=dbManipulation.execSQL(strSql,1,regulateinpricenum);
				
				if(((ArrayList)al.get(0)).get(0)==null || ((ArrayList)al.get(0)).get(0).equals("")){
					return false;
				}else{
					return true;
				}
					
			}catch(Exception ex)
			{
				 log.writeLog("ERROR", "", "", "RegulateInPriceBean", "getSplnumOrnot()", "RegulateInPriceBean--->addOnePriceh():异常--->strSql=");
			    throw new EJBException(ex.getMessage());			 
			 }
			 finally
			 {
				try
				{
					dbManipulation.disConnect();
				}catch(Exception ex)
				{
					System.out.println("RegulateInPriceBean-->getSplnumOrnot():关闭数据库失败"+ex.getMessage());
				}
			 }		
			
		}
	
	/**
	 * Returns four counts as strings. Index 0 counts headers with status "0", "1" or "2", and
	 * indices 1 to 3 count statuses "0", "1" and "2" in turn. All four are narrowed by strwhere
	 * and, for users outside "productadmin", by operator. For example, counts of 5, 3 and 2 give
	 * {"10","5","3","2"}.
	 */
	public String[] getRecordCount(String strwhere,String userid) throws EJBException{
		DBManipulation1 dbManipulation=null;
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		String[] status={"0","0","0","0"};
		String strSql="";
		int count=0;
		String struser="";
		
		try{
			dbManipulation=new DBManipulation1("usr");
			//加下面程序处理权限开始.................
			 UsrPrmSesEJBBean usrPrmSesEJB=new UsrPrmSesEJBBean();
				String controlflag="N";
				Vector v=(Vector)usrPrmSesEJB.getSubPrmGrpOrUsrDtl("","productadmin",new Character('U'));
				for(int h=0;h<v.size();h++){
					if(v.get(h).toString().trim().equals(userid)){
						controlflag="Y";
					}
				}
				// Applies the same productadmin rule as getRegulateInPricehlist: listed users get
				// no operator filter, and everyone else sees only their own rows.
				if(controlflag.equals("Y")){
					struser="";
				}else{
					struser=" and c_operatorcod = ? ";
				}
			//加上面程序处理权限结束....................
			strSql="select count(*) from DBA.tbs_stockregulateinpriceh where c_status in ('0','1','2')"+strwhere+struser;
			// The same params array serves all four queries, since each has only the single
			// optional ? from struser; strwhere gets no bound values.
			Object[] params=struser.equals("")?new Object[0]:new Object[]{userid};
			al_Tmp=dbManipulation.execSQL(strSql,1,params);
				Iterator it=al_Tmp.iterator();
				if(it.hasNext())
				{
						al_Tmp2=(ArrayList)it.next();
							if(al_Tmp2.get(0)==null||al_Tmp2.get(0).toString().trim().equals(""))
								status[count]="0";
						else
							status[count]=al_Tmp2.get(0).toString().trim();
						   // count advances only when a row comes back. A query returning no row
						   // would shift the later counts one slot left and leave "0" in the last
						   // slot.
						   count++;
				}
				
			
			for(int i=0;i<3;i++)
			{
				// i is an int, so the literal becomes '0', '1' or '2', matching the textual
				// statuses written elsewhere.
				strSql="select count(*) from DBA.tbs_stockregulateinpriceh where c_status='"+i+"'"+strwhere+struser;
				al_Tmp=dbManipulation.execSQL(strSql,1,params);
				it=al_Tmp.iterator();
				if(it.hasNext())
				{
						al_Tmp2=(ArrayList)it.next();
							if(al_Tmp2.get(0)==null || al_Tmp2.get(0).toString().trim().equals(""))
								status[count]="0";
						else
							status[count]=al_Tmp2.get(0).toString().trim();
						   count++;
				}
			}
		}catch(Exception ex)
		{
			log.writeLog("ERROR", "", "", "RegulateInPriceBean", "getRecordCount()", "RegulateInPriceBean--->getRecordCount():异常--->strSql="+strSql);
			throw new EJBException(ex.getMessage());									
		}
		finally
		{
			try
			{
				dbManipulation.disConnect();
			}catch(Exception ex)
			{
				System.out.println("RegulateInPriceBean-->getRecordCount():关闭数据库失败"+ex.getMessage());
			}
		}
		return status;	
	}
	
	/**
	 * Loads one header by number and adds the operator's name from ta_stfcod and the supplier's
	 * name from tba_splgoocod through subqueries. Both dates are cut to their first ten
	 * characters. If no header matches, al_Tmp.get(0) throws and the caller gets an EJBException.
	 */
	public RegulateInPriceh getOneRegulateInPriceh(String regulateinpricenum) throws EJBException{
		DBManipulation1 dbManipulation=null;
		RegulateInPriceh pricehdata=new RegulateInPriceh();
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		String operatdate="";
		String operatorcod="";
		String vdate="";
		String splnum="";
		String remark="";
		String status="";
		String operatorman="";
		String splnam="";
		String strSql="";
		
		try{
			dbManipulation=new DBManipulation1("usr");
			strSql=" select sh.c_regulateinpricenum,sh.c_operatdate, sh.c_operatorcod, "+
						" sh.c_vdate,sh.c_splnum,sh.c_remark,sh.c_status, " +
						"(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = sh.c_operatorcod) as c_operatorman, " +
						"(select distinct c.c_splnam from tba_splgoocod as c where c.c_splcod=sh.c_splnum) as c_splnam " +
						"from tbs_stockregulateinpriceh as sh where sh.c_regulateinpricenum = ?"; 
			// 9 matches the nine selected columns, two of which are computed by the subqueries.
			al_Tmp=dbManipulation.execSQL(strSql,9,regulateinpricenum);
			al_Tmp2=(ArrayList)al_Tmp.get(0);
			pricehdata=new RegulateInPriceh();
									
			regulateinpricenum=(al_Tmp2.get(0)==null)?"":al_Tmp2.get(0).toString();
				regulateinpricenum=Utils.specialReal(regulateinpricenum);
				regulateinpricenum=Utils.pasteStr(regulateinpricenum);
			
			operatdate=(al_Tmp2.get(1)==null)?"":al_Tmp2.get(1).toString().trim();
									// Keeps only the first ten characters, so a 23-character
									// timestamp written by addOnePriceh comes back as its
									// 10-character date part.
									if(operatdate.length()>10){
										operatdate=operatdate.substring(0,10);
									}
				operatdate=Utils.specialReal(operatdate);
				operatdate=Utils.pasteStr(operatdate);
				
			operatorcod=(al_Tmp2.get(2)==null)?"":al_Tmp2.get(2).toString().trim();
				operatorcod=Utils.specialReal(operatorcod);
				operatorcod=Utils.pasteStr(operatorcod);
				
			vdate=(al_Tmp2.get(3)==null)?"":al_Tmp2.get(3).toString().trim();
									if(vdate.length()>10){
										vdate=vdate.substring(0,10);
									}
				vdate=Utils.specialReal(vdate);
				vdate=Utils.pasteStr(vdate);
				
			splnum=(al_Tmp2.get(4)==null)?"":al_Tmp2.get(4).toString().trim();
				splnum=Utils.specialReal(splnum);
				splnum=Utils.pasteStr(splnum);
			
			remark=(al_Tmp2.get(5)==null)?"":al_Tmp2.get(5).toString().trim();
				remark=Utils.specialReal(remark);
				remark=Utils.pasteStr(remark);
			
			status=(al_Tmp2.get(6)==null)?"":al_Tmp2.get(6).toString().trim();
				status=Utils.specialReal(status);
				status=Utils.pasteStr(status);
			
			operatorman=(al_Tmp2.get(7)==null)?"":al_Tmp2.get(7).toString().trim();
				operatorman=Utils.specialReal(operatorman);
				operatorman=Utils.pasteStr(operatorman);
				
			splnam=(al_Tmp2.get(8)==null)?"":al_Tmp2.get(8).toString().trim();
				splnam=Utils.specialReal(splnam);
				splnam=Utils.pasteStr(splnam);
				
				pricehdata.setC_regulateinpricenum(regulateinpricenum);
				pricehdata.setC_operatdate(operatdate);
				pricehdata.setC_operatorcod(operatorcod);
				pricehdata.setC_vdate(vdate);
				pricehdata.setC_splnum(splnum);
				pricehdata.setC_remark(remark);
				pricehdata.setC_status(status);
				pricehdata.setC_operatorman(operatorman);
				pricehdata.setC_splnam(splnam);
		
			}catch(Exception ex)
			{
				log.writeLog("ERROR", "", "", "RegulateInPriceBean", "getOneRegulateInPriceh()", "RegulateInPriceBean--->getOneRegulateInPriceh():异常--->strSql="+strSql);
				throw new EJBException(ex.getMessage());				
			}
			finally
			{
				try
				{
					dbManipulation.disConnect();
				}catch(Exception ex)
				{
					System.out.println("RegulateInPriceBean-->getOneRegulateInPriceh():关闭数据库失败"+ex.getMessage());
				}
			}
		return pricehdata;
	}

}
