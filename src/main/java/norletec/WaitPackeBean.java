/*
 * Stores and reads rows of the DBA.tbs_waitforpacking table, keyed by packing number, and maps
 * each row to and from a WfpackingBean. Each public method opens its own DBManipulation1 on "usr",
 * builds one SQL string, runs it through execUpdate or execSQL, and disconnects in a finally
 * block, so no connection or other state is shared between calls except the static logger. Input
 * strings are null-defaulted, trimmed and passed through Utils before they are concatenated into
 * the SQL. Dates get a sentinel default and a midnight suffix on write, and are cut back to the
 * day on read. getAllPacke and getWaitPackeRecCount take matching filters, so a caller pages with
 * the first and gets the total from the second. Any failure is logged with the SQL built so far
 * and rethrown as EJBException.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.EJBException;

/**
 * The class keeps no per-instance state, because every method opens and closes its own connection,
 * so one instance can serve any number of calls in any order.
 */
public class WaitPackeBean{

	private static final long serialVersionUID = 3871040843524707213L;
	/**
	 * Shared by all instances; each method's catch block writes the failing SQL through it before
	 * rethrowing.
	 */
	static Logger log =new Logger();
	
	public WaitPackeBean(){

	}
	public void replaceWithRealBusinessMethod() throws EJBException{
	}
	
	/**
 	 * 功能:添加一装箱记录。
	 * @param packingnum 装箱编号
	 * @param packe 装箱记录
	 * @return boolean
	 */
	public boolean addOnePacke(String packingnum,WfpackingBean packe) throws EJBException{
		// If the constructor below throws, this is still null when the finally block runs. The
		// disConnect call there then fails, and that failure is only printed, so the EJBException
		// from the catch block still reaches the caller.
		DBManipulation1 dbManipulation=null;
		
		String verifynum="";
		String operatdate="";
		String operatorcod="";
		String manufactureordnum="";
		String plantcod="";
		String goonum="";
		String goonam="";
		String standard="";
		String unit="";
		String qty="";
		String packingman="";
		String packingdate="";
		String remark="";
		String status="";
		String strSql="";
		// Stays false when the key is empty or packe is null, because the insert is then skipped.
		boolean addflag=false;

		try{
			dbManipulation=new DBManipulation1("usr");
			// Null becomes empty so that the emptiness test below decides whether anything is
			// written.
			if(packingnum==null){
				packingnum="";
			}else{
				packingnum=packingnum.trim();
			}
			// The key, like most text values in this class, goes through specialReal and then
			// pasteStr before it is placed between quotes in the SQL. The same pair in the same
			// order is used for the key in every method.
			packingnum=Utils.specialReal(packingnum);
			packingnum=Utils.pasteStr(packingnum);
			
			// Both a non-empty cleaned key and a bean are required. Otherwise no row is inserted
			// and false is returned.
			if(	!packingnum.equals("") && packe!=null){
				verifynum=packe.getVerifynum();
				if(verifynum==null){
					verifynum="";
				}else{
					verifynum=verifynum.trim();
				}
				verifynum=Utils.specialReal(verifynum);
				verifynum=Utils.pasteStr(verifynum);	
				
				operatdate=packe.getOperatdate();
				// Null or empty becomes the fixed sentinel timestamp. getWaitPackeByVnm turns the
				// sentinel back into empty only for packingdate, not for this field.
				if(operatdate==null || operatdate.equals("")){
					operatdate="1900-01-01 00:00:00.000";
				}else{
					operatdate=operatdate.trim();
				}
				// A value of at most 10 characters is treated as a bare day and gets a midnight
				// time appended, so a 10-character yyyy-MM-dd value becomes 23 characters. Longer
				// values are kept as given. The sentinel is already 23 characters, so it is not
				// padded twice.
				if(operatdate.length()<=10){
					operatdate=operatdate+" 00:00:00.000";
				}

				operatorcod=packe.getOperatorcod();
				if(operatorcod==null){
					operatorcod="";
				}else{
					operatorcod=operatorcod.trim();
				}
				operatorcod=Utils.specialReal(operatorcod);
				operatorcod=Utils.pasteStr(operatorcod);				
				
				manufactureordnum=packe.getManufactureordnum();
				if(manufactureordnum==null){
					manufactureordnum="";
				}else{
					manufactureordnum=manufactureordnum.trim();
				}
				manufactureordnum=Utils.specialReal(manufactureordnum);
				manufactureordnum=Utils.pasteStr(manufactureordnum);				

				plantcod=packe.getPlantcod();
				if(plantcod==null){
					plantcod="";
				}else{
					plantcod=plantcod.trim();
				}
				plantcod=Utils.specialReal(plantcod);
				plantcod=Utils.pasteStr(plantcod);		
				
				goonum=packe.getGoonum();
				if(goonum==null){
					goonum="";
				}else{
					goonum=goonum.trim();
				}
				goonum=Utils.specialReal(goonum);
				goonum=Utils.pasteStr(goonum);	

				goonam=packe.getGoonam();
				if(goonam==null){
					goonam="";
				}else{
					goonam=goonam.trim();
				}
				goonam=Utils.specialReal(goonam);
				goonam=Utils.pasteStr(goonam);			
				
				standard=packe.getStandard();
				if(standard==null){
					standard="";
				}else{
					standard=standard.trim();
				}
				standard=Utils.specialReal(standard);
				standard=Utils.pasteStr(standard);			
				
				unit=packe.getUnit();
				if(unit==null){
					unit="";
				}else{
					unit=unit.trim();
				}
				unit=Utils.specialReal(unit);
				unit=Utils.pasteStr(unit);			

				qty=packe.getQty();
				if(qty==null){
					qty="";
				}else{
					qty=qty.trim();
				}
				qty=Utils.specialReal(qty);
				qty=Utils.pasteStr(qty);					
				
				packingman=packe.getPackingman();
				if(packingman==null){
					packingman="";
				}else{
					packingman=packingman.trim();
				}
				packingman=Utils.specialReal(packingman);
				packingman=Utils.pasteStr(packingman);	
				
				packingdate=packe.getPackingdate();
				if(packingdate==null || packingdate.equals("")){
					packingdate="1900-01-01 00:00:00.000";
				}else{
					packingdate=packingdate.trim();
				}
				if(packingdate.length()<=10){
					packingdate=packingdate+" 00:00:00.000";
				}				

				// Remark, unlike the code-like fields, goes through pasteStr and then
				// specCharInSQL rather than specialReal. This is the same pair used for the dates
				// and for the free-text goods filter in the queries.
				remark=packe.getRemark();
				if(remark==null){
					remark="";
				}else{
					remark=remark.trim();
				}
				remark=Utils.pasteStr(remark);
				remark=Utils.specCharInSQL(remark);
				
				status=packe.getStatus();
				// Only null defaults to "1". An empty or blank status is not defaulted and is
				// stored as it comes out of the Utils calls.
				if(status==null){
					status="1";
				}else{
					status=status.trim();
				}
				status=Utils.specialReal(status);
				status=Utils.pasteStr(status);

				// The dates get pasteStr and specCharInSQL only after padding, so the appended
				// time suffix is processed together with the value.
				operatdate=Utils.pasteStr(operatdate);
				operatdate=Utils.specCharInSQL(operatdate);
				packingdate=Utils.pasteStr(packingdate);
				packingdate=Utils.specCharInSQL(packingdate);

				// The value list must stay in the same order as the 15 column names. c_packingnum
				// takes the cleaned key argument, not anything read from packe.
				strSql="insert DBA.tbs_waitforpacking (c_packingnum,c_verifynum,c_operatdate,c_operatorcod,c_manufactureordnum,c_plantcod,c_goonum,c_goonam,c_standard,c_unit,c_qty,c_packingman,c_packingdate,c_remark,c_status)"+
						"values('"+packingnum+"','"+verifynum+"','"+operatdate+"','"+operatorcod+"','"+manufactureordnum+"',"+
						"'"+plantcod+"','"+goonum+"','"+goonam+"','"+standard+"','"+unit+"',"+
						"'"+qty+"','"+packingman+"','"+packingdate+"','"+remark+"','"+status+"')";						
				// The boolean from execUpdate is returned as is.
				addflag=dbManipulation.execUpdate(strSql);
				
			}				
						
		}catch(Exception ex){				
			// The logged SQL is whatever had been built when the exception occurred. It is empty
			// if the failure happened before the statement was assembled.
			log.writeLog("ERROR","","","WaitPackeBean","addOnePacke()","WaitPackeBean--->addOnePacke():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			// Runs on every path. A disconnect failure is only printed, so it never replaces the
			// return value or the EJBException.
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->addOnepacke():关闭数据库失败"+e1.getMessage());				
			}
		}

		return addflag;
	}
	
    /**
	 * 功能:按装箱编号取得一装箱记录
	 * @param packenum 装箱编号
	 * @return WfpackingBean
	 */
	public WfpackingBean getWaitPackeByVnm(String packenum) throws EJBException{
		DBManipulation1 dbManipulation=null;
		String strSql="";
		WfpackingBean packe=null;
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		
		String verifynum="";
		String operatdate="";
		String operatorcod="";
		String manufactureordnum="";
		String plantcod="";
		String goonum="";
		String goonam="";
		String standard="";
		String unit="";
		String qty="";
		String packingman="";
		String packingdate="";
		String remark="";
		String status="";
		String plantnam="";
		
		try{
			dbManipulation=new DBManipulation1("usr");
			// The bean is created before the key check, so the method returns an empty
			// WfpackingBean rather than null when the key is empty or no row matches. Callers must
			// inspect a field to tell the two apart.
			packe=new WfpackingBean();
			if(packenum==null){
				packenum="";
			}else{
				packenum=packenum.trim();
			}
			packenum=Utils.specialReal(packenum);
			packenum=Utils.pasteStr(packenum);
			
			if	(!packenum.equals("")){
				// The 16 selected columns fix the indices read below: 0 is the packing number, 1
				// to 14 are the stored fields in insert order, and 15 is the plant name looked up
				// in tba_plantcod by plant code.
				strSql="select m.c_packingnum,m.c_verifynum,m.c_operatdate,m.c_operatorcod,m.c_manufactureordnum,m.c_plantcod,m.c_goonum,m.c_goonam,m.c_standard,m.c_unit,m.c_qty,"+
					   "c_packingman,c_packingdate,m.c_remark,m.c_status,"+
					   "(select pc.c_plantnam from tba_plantcod as pc where pc.c_plantcod = m.c_plantcod) as c_plantnam "+
					   "from DBA.tbs_waitforpacking as m where m.c_packingnum='"+packenum+"' ";
				
				// The second argument matches the 16 selected columns. The result is a list of
				// rows, each an ArrayList of column values.
				al_Tmp=dbManipulation.execSQL(strSql,16);		

				Iterator it=al_Tmp.iterator();
				// Only the first matching row is used. Further rows with the same packing number
				// are ignored.
				if(it.hasNext()){					
					al_Tmp2=(ArrayList)it.next();

					// Index 0 is not read here; the bean gets the cleaned input key instead, so
					// its packingnum may differ from the raw argument.
					if(al_Tmp2.get(1)==null){
						verifynum="";
					}else{
						verifynum=al_Tmp2.get(1).toString().trim();
					}
					
					if(al_Tmp2.get(2)==null){
						operatdate="";
					}else{
						operatdate=al_Tmp2.get(2).toString().trim();
					}
					// Keeps only the first 10 characters, the day part, so a value stored with the
					// appended time suffix comes back as a bare day.
					if(operatdate.length()>10){
						operatdate=operatdate.substring(0,10);
					}

					if(al_Tmp2.get(3)==null){
						operatorcod="";
					}else{
						operatorcod=al_Tmp2.get(3).toString().trim();
					}	

					if(al_Tmp2.get(4)==null){
						manufactureordnum="";
					}else{
						manufactureordnum=al_Tmp2.get(4).toString().trim();
					}
					
					if(al_Tmp2.get(5)==null){
						plantcod="";
					}else{
						plantcod=al_Tmp2.get(5).toString().trim();
					}						
					
					if(al_Tmp2.get(6)==null){
						goonum="";
					}else{
						goonum=al_Tmp2.get(6).toString().trim();
					}					
					
					if(al_Tmp2.get(7)==null){
						goonam="";
					}else{
						goonam=al_Tmp2.get(7).toString().trim();
					}					
										
					if(al_Tmp2.get(8)==null){
						standard="";
					}else{
						standard=al_Tmp2.get(8).toString().trim();
					}						
					
					if(al_Tmp2.get(9)==null){
						unit="";
					}else{
						unit=al_Tmp2.get(9).toString().trim();
					}						

					if(al_Tmp2.get(10)==null){
						qty="";
					}else{
						qty=al_Tmp2.get(10).toString().trim();
					}		
				
					if(al_Tmp2.get(11)==null){
						packingman="";
					}else{
						packingman=al_Tmp2.get(11).toString().trim();
					}

					if(al_Tmp2.get(12)==null){
						packingdate="";
					}else{
						packingdate=al_Tmp2.get(12).toString().trim();
					}
					if(packingdate.length()>10){
						packingdate=packingdate.substring(0,10);
					}				
					// Maps the sentinel day, written by addOnePacke and updOnePacke for a missing
					// packing date, back to empty. operatdate keeps the sentinel day.
					if(packingdate.equals("1900-01-01")){
						packingdate="";
					}
										
					if(al_Tmp2.get(13)==null){
						remark="";
					}else{
						remark=al_Tmp2.get(13).toString().trim();
					}	
					
					if(al_Tmp2.get(14)==null){
						status="";
					}else{
						status=al_Tmp2.get(14).toString().trim();
					}	
					// Column 15 comes from the plant-name subquery and is null when no plant row
					// matches the stored plant code, giving an empty name.
					if(al_Tmp2.get(15)==null){
						plantnam="";
					}else{
						plantnam=al_Tmp2.get(15).toString().trim();
					}						
										
					packe.setPackingnum(packenum);
					packe.setVerifynum(verifynum);
					packe.setOperatdate(operatdate);
					packe.setOperatorcod(operatorcod);
					packe.setManufactureordnum(manufactureordnum);
					packe.setPlantcod(plantcod);	
					packe.setGoonum(goonum);	
					packe.setGoonam(goonam);						
					packe.setStandard(standard);					
					packe.setUnit(unit);	
					packe.setQty(qty);	
					packe.setPackingman(packingman);	
					packe.setPackingdate(packingdate);
					packe.setRemark(remark);	
					packe.setStatus(status);	
					packe.setPlantnam(plantnam);	
				}			
			}				
				
		}catch(Exception ex){		 
			log.writeLog("ERROR","","","WaitPackeBean","getWaitPackeByVnm","WaitPackeBean--->getWaitPackeByVnm():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->getWaitPackeByVnm():关闭数据库失败"+e1.getMessage());			
			}			
		}				
		return packe;
	}
		
	/**
	 * 功能:更新单条装箱记录
	 * @param packenum	装箱编号
	 * @return boolean
	 */
	public boolean updOnePacke(String packenum,WfpackingBean packe) throws EJBException{
		DBManipulation1 dbManipulation=null;
		// Starts true, so the method reports success when the key is empty or packe is null, even
		// though no update runs.
		boolean updflg=true;
		String strSql="";	
		
		String verifynum="";
		String operatdate="";
		String operatorcod="";
		String manufactureordnum="";
		String plantcod="";
		String goonum="";
		String goonam="";
		String standard="";
		String unit="";
		String qty="";
		String packingman="";
		String packingdate="";
		String remark="";
		String status="";
		
		try{
			dbManipulation=new DBManipulation1("usr");
			if(packenum==null){
				packenum="";
			}else{
				packenum=packenum.trim();
			}
			packenum=Utils.specialReal(packenum);
			packenum=Utils.pasteStr(packenum);
			
			// Same guard as addOnePacke: a non-empty cleaned key and a bean are both needed before
			// any statement is built.
			if	(!packenum.equals("") && packe!=null){
				verifynum=packe.getVerifynum();
				if(verifynum==null){
					verifynum="";
				}else{
					verifynum=verifynum.trim();
				}
				verifynum=Utils.specialReal(verifynum);
				verifynum=Utils.pasteStr(verifynum);	
				
				operatdate=packe.getOperatdate();
				if(operatdate==null || operatdate.equals("")){
					operatdate="1900-01-01 00:00:00.000";
				}else{
					operatdate=operatdate.trim();
				}
				if(operatdate.length()<=10){
					operatdate=operatdate+" 00:00:00.000";
				}

				operatorcod=packe.getOperatorcod();
				if(operatorcod==null){
					operatorcod="";
				}else{
					operatorcod=operatorcod.trim();
				}
				operatorcod=Utils.specialReal(operatorcod);
				operatorcod=Utils.pasteStr(operatorcod);				
				
				manufactureordnum=packe.getManufactureordnum();
				if(manufactureordnum==null){
					manufactureordnum="";
				}else{
					manufactureordnum=manufactureordnum.trim();
				}
				manufactureordnum=Utils.specialReal(manufactureordnum);
				manufactureordnum=Utils.pasteStr(manufactureordnum);				

				plantcod=packe.getPlantcod();
				if(plantcod==null){
					plantcod="";
				}else{
					plantcod=plantcod.trim();
				}
				plantcod=Utils.specialReal(plantcod);
				plantcod=Utils.pasteStr(plantcod);		
				
				goonum=packe.getGoonum();
				if(goonum==null){
					goonum="";
				}else{
					goonum=goonum.trim();
				}
				goonum=Utils.specialReal(goonum);
				goonum=Utils.pasteStr(goonum);	

				goonam=packe.getGoonam();
				if(goonam==null){
					goonam="";
				}else{
					goonam=goonam.trim();
				}
				goonam=Utils.specialReal(goonam);
				goonam=Utils.pasteStr(goonam);			
				
				standard=packe.getStandard();
				if(standard==null){
					standard="";
				}else{
					standard=standard.trim();
				}
				standard=Utils.specialReal(standard);
				standard=Utils.pasteStr(standard);			
				
				unit=packe.getUnit();
				if(unit==null){
					unit="";
				}else{
					unit=unit.trim();
				}
				unit=Utils.specialReal(unit);
				unit=Utils.pasteStr(unit);			

				qty=packe.getQty();
				if(qty==null){
					qty="";
				}else{
					qty=qty.trim();
				}
				qty=Utils.specialReal(qty);
				qty=Utils.pasteStr(qty);					
				
				packingman=packe.getPackingman();
				if(packingman==null){
					packingman="";
				}else{
					packingman=packingman.trim();
				}
				// Packing man is processed here with pasteStr and then specCharInSQL, whereas
				// addOnePacke uses specialReal and then pasteStr for this field. The stored text
				// can therefore differ between insert and update of the same input.
				packingman=Utils.pasteStr(packingman);	
				packingman=Utils.specCharInSQL(packingman);	
				
				packingdate=packe.getPackingdate();
				if(packingdate==null || packingdate.equals("")){
					packingdate="1900-01-01 00:00:00.000";
				}else{
					packingdate=packingdate.trim();
				}
				if(packingdate.length()<=10){
					packingdate=packingdate+" 00:00:00.000";
				}				

				remark=packe.getRemark();
				if(remark==null){
					remark="";
				}else{
					remark=remark.trim();
				}	
				remark=Utils.pasteStr(remark);
				remark=Utils.specCharInSQL(remark);	
				
				status=packe.getStatus();
				if(status==null){
					status="1";
				}else{
					status=status.trim();
				}
				status=Utils.specialReal(status);
				status=Utils.pasteStr(status);	
				
				packingdate=Utils.pasteStr(packingdate);
				packingdate=Utils.specCharInSQL(packingdate);

				// Only c_packingman, c_packingdate and c_remark are written, and every other
				// column of the row keeps its value. The match wraps the key column in isnull, so
				// a null packing number compares as empty.
				strSql="update DBA.tbs_waitforpacking set c_packingman='"+packingman+"',"+
						"c_packingdate='"+packingdate+"',c_remark='"+remark+"' "+
						"where isnull(c_packingnum,'')='"+packenum+"'";
				// The preset true is replaced by the boolean from execUpdate.
				updflg = dbManipulation.execUpdate(strSql);		
			}				
					
		}catch(Exception ex){		
			log.writeLog("ERROR","","","WaitPackeBean","updOnePacke","WaitPackeBean--->updOnePacke():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->updOnePacke():关闭数据库失败"+e1.getMessage());			
			}			
		}	
		return updflg;
	}
	
	/**
	 * 功能:取得所有的装箱记录
	 * @param bdate 开始日期
	 * @param edate 结束日期
	 * @param pageCount 每页总数
	 * @param pageIndex 第几页
	 * @param worknum 工厂
	 * @param goonum 物料
	 * @param status 状态
	 * @param manufactureordnum 生产单号
	 * @return HashMap
	 * @throws EJBException
	 */
	public HashMap getAllPacke(String bdate,String edate,int pageCount,int pageIndex,
							   String worknum,String goonum,String status,String manufactureordnum) throws EJBException{
		
		DBManipulation1 dbManipulation=null;
		String strSql="";
		int count=0;
		// Assigned inside the try. On success the returned map holds the single key "Record".
		HashMap hm=null;
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		
		ArrayList arraylist=new ArrayList();
		String tbdate="";
        String tedate="";
	    int byear=0;
	    int eyear=0;
	    
	    String strmanufactureordnum="";
		String strStatus="";
		String strWorknum="";		
		String strGoonum="";

	    String verifynum="";
	    String operatdate="";
	    String operatorcod="";
	    String goonam="";
	    String standard="";
	    String unit="";
	    String qty="";
	    String packingman="";
	    String packingdate="";
	    String remark="";
	    String plantnam="";
	    
	    String replantcod="";
	    String regoonum="";	    
	    String restatus="";
	    String packenum="";
		
		try{
			hm = new HashMap();
			dbManipulation=new DBManipulation1("usr");
		    // A missing start date becomes the sentinel day used for missing dates, so rows stored
		    // with it still fall inside the range.
		    if(bdate==null || bdate.equals("")){
		        tbdate="1900-01-01";          
		    }else{
		    	// The first four characters must parse as a year. Shorter or non-numeric input
		    	// raises an exception that reaches the caller as EJBException.
		    	byear=Integer.parseInt(bdate.trim().substring(0,4));
		    	// Gregorian leap test: 2000 passes (divisible by 400), 1900 fails (divisible by
		    	// 100 but not 400), and 2024 passes. In a leap year the date is kept unchanged and
		    	// only a console message is printed.
		    	if(	(byear%4==0&&byear%100!=0)||byear%400==0){
		    		System.out.println("WaitPackeBean:getAllPacke()-->提示:你输入的开始日期是润年,2月份是29天!");
		    	}else{
		    		// In other years a February 29 input is moved back to the 28th by keeping the
		    		// first 8 characters and appending "28", so the bound is a real day. The input
		    		// needs at least 10 characters here, or substring throws.
		    		if(bdate.trim().substring(5,7).trim().equals("02")  && bdate.trim().substring(8,10).trim().equals("29")){
		    			bdate=bdate.trim().substring(0,8).trim()+"28";
		    		}
		    	}
		        tbdate=bdate.trim();
		    }
		    // A missing end date becomes a far-future day, which leaves the range open at the top.
		    if(edate==null || edate.equals("")){
		        tedate="3000-01-01";
		    }else{
		    	eyear=Integer.parseInt(edate.trim().substring(0,4));
		    	if(	(eyear%4==0&&eyear%100!=0)||eyear%400==0){
		    		System.out.println("WaitPackeBean:getAllPacke()-->提示:你输入的结束日期是润年,2月份是29天!");
		    	}else{
		    		if(edate.trim().substring(5,7).trim().equals("02")  && edate.trim().substring(8,10).trim().equals("29")){
		    			edate=edate.trim().substring(0,8).trim()+"28";
		    		}
		    	}
		        tedate=edate.trim();
		    }			  
		    
 
		    if(worknum==null){
		    	worknum="";
		    }else{
		    	worknum=worknum.trim();
		    }		
		    // Each optional filter is either empty or a fragment starting with " and ", so any
		    // combination can be appended after the date condition.
		    if(worknum.equals("")){
		    	strWorknum="";
		    }else{
		    	worknum=Utils.specialReal(worknum);
		    	worknum=Utils.pasteStr(worknum);
		    	strWorknum=" and m.c_plantcod='"+worknum+"' ";
		    }

		    if(status==null){
		    	status="";
		    }else{
		    	status=status.trim();
		    }		
		    if(status.equals("")){
		    	strStatus="";
		    }else{
		    	status=Utils.specialReal(status);
		    	status=Utils.pasteStr(status);
		    	strStatus=" and (m.c_status='"+status+"') ";
		    }	
		    if(manufactureordnum==null){
		    	manufactureordnum="";
		    }else{
		    	manufactureordnum=manufactureordnum.trim();
		    }		
		    if(manufactureordnum.equals("")){
		    	strmanufactureordnum="";
		    }else{
		    	manufactureordnum=Utils.specialReal(manufactureordnum);
		    	manufactureordnum=Utils.pasteStr(manufactureordnum);
		    	strmanufactureordnum=" and (m.c_manufactureordnum='"+manufactureordnum+"') ";
		    }	
		    		    
			// The goods text is cleaned with pasteStr and specCharInSQL before the emptiness test,
			// so input that cleans to empty drops the filter.
			if(goonum==null){
				goonum="";
			}else{
				goonum=goonum.trim();
			}			
			goonum=Utils.pasteStr(goonum);
			goonum=Utils.specCharInSQL(goonum);
			if(goonum.equals("")){
				strGoonum="";
			}else{
				// One search term matches, case-insensitively and as a substring, any of goods
				// name, goods number or standard. For example "ab" matches a name containing "AB".
				// isnull turns null columns into empty so that they simply fail to match.
				strGoonum=" and (lower(isnull(m.c_goonam,'')) like lower('%"+goonum+"%') "+
			              " or lower(isnull(m.c_goonum,'')) like lower('%"+goonum+"%') "+
						  " or lower(isnull(m.c_standard,'')) like lower('%"+goonum+"%')) ";					
			}	

			tbdate=Utils.pasteStr(tbdate);
			tbdate=Utils.specCharInSQL(tbdate);
			tedate=Utils.pasteStr(tedate);
			tedate=Utils.specCharInSQL(tedate);

			// Uses the same 16-column layout as getWaitPackeByVnm. The between bound is inclusive
			// at both ends. Ordering by operation date and then packing number, both descending,
			// gives a fixed row order, which the in-memory paging below relies on between calls.
			strSql="select m.c_packingnum,m.c_verifynum,m.c_operatdate,m.c_operatorcod,m.c_manufactureordnum,m.c_plantcod,m.c_goonum,m.c_goonam,m.c_standard,m.c_unit,m.c_qty,c_packingman,c_packingdate,m.c_remark,m.c_status,"+
				   "(select pc.c_plantnam from tba_plantcod as pc where pc.c_plantcod = m.c_plantcod) as c_plantnam from DBA.tbs_waitforpacking as m "+
				   "where m.c_operatdate between '"+tbdate+"' and '"+tedate+"'"+
				   strWorknum+strStatus+strGoonum+strmanufactureordnum+"order by m.c_operatdate desc , m.c_packingnum desc";		
			// Every matching row is fetched; paging is done in Java below.
			al_Tmp=dbManipulation.execSQL(strSql,16);		

			Iterator it=al_Tmp.iterator();
			while(it.hasNext()){
				// A new bean is made for every row but is only added when the row falls inside the
				// requested page.
				WfpackingBean al=new WfpackingBean();				
				al_Tmp2=(ArrayList)it.next();				
				// count is the zero-based row index and pageIndex is 1-based, so the page holds
				// rows pageCount*(pageIndex-1) up to but not including pageCount*pageIndex. With
				// pageCount 10 and pageIndex 3, rows 20 to 29 are kept. A pageIndex of 0 or less,
				// or a pageCount of 0, keeps nothing.
				if(count>=pageCount*(pageIndex-1) && count<pageCount*pageIndex){		
					
					// Unlike getWaitPackeByVnm, the packing number here comes from column 0 of
					// each row.
					if(al_Tmp2.get(0)==null){
						packenum="";
					}else{
						packenum=al_Tmp2.get(0).toString().trim();
					}

					if(al_Tmp2.get(1)==null){
						verifynum="";
					}else{
						verifynum=al_Tmp2.get(1).toString().trim();
					}
					if(al_Tmp2.get(2)==null){
						operatdate="";
					}else{
						operatdate=al_Tmp2.get(2).toString().trim();
					}
					if(operatdate.length()>10){
						operatdate=operatdate.substring(0,10);
					}

					if(al_Tmp2.get(3)==null){
						operatorcod="";
					}else{
						operatorcod=al_Tmp2.get(3).toString().trim();
					}		
					
					if(al_Tmp2.get(4)==null){
						manufactureordnum="";
					}else{
						manufactureordnum=al_Tmp2.get(4).toString().trim();
					}		

					if(al_Tmp2.get(5)==null){
						replantcod="";
					}else{
						replantcod=al_Tmp2.get(5).toString().trim();
					}		
					
					if(al_Tmp2.get(6)==null){
						regoonum="";
					}else{
						regoonum=al_Tmp2.get(6).toString().trim();
					}		
					
					if(al_Tmp2.get(7)==null){
						goonam="";
					}else{
						goonam=al_Tmp2.get(7).toString().trim();
					}		
					
					if(al_Tmp2.get(8)==null){
						standard="";
					}else{
						standard=al_Tmp2.get(8).toString().trim();
					}		
					
					if(al_Tmp2.get(9)==null){
						unit="";
					}else{
						unit=al_Tmp2.get(9).toString().trim();
					}		
							
					if(al_Tmp2.get(10)==null){
						qty="";
					}else{
						qty=al_Tmp2.get(10).toString().trim();
					}		
								
					if(al_Tmp2.get(11)==null){
						packingman="";
					}else{
						packingman=al_Tmp2.get(11).toString().trim();
					}	

					if(al_Tmp2.get(12)==null){
						packingdate="";
					}else{
						packingdate=al_Tmp2.get(12).toString().trim();
					}
					// The packing date is cut to the day, but the sentinel is not cleared as it is
					// in getWaitPackeByVnm, so list rows show the sentinel day where no packing
					// date was given.
					if(packingdate.length()>10){
						packingdate=packingdate.substring(0,10);
					}
					
					if(al_Tmp2.get(13)==null){
						remark="";
					}else{
						remark=al_Tmp2.get(13).toString().trim();
					}	
					
					if(al_Tmp2.get(14)==null){
						restatus="";
					}else{
						restatus=al_Tmp2.get(14).toString().trim();
					}	
					if(al_Tmp2.get(15)==null){
						plantnam="";
					}else{
						plantnam=al_Tmp2.get(15).toString().trim();
					}					
									
									
					al.setPackingnum(packenum);
					al.setVerifynum(verifynum);
					al.setOperatdate(operatdate);
					al.setOperatorcod(operatorcod);
					al.setManufactureordnum(manufactureordnum);
					al.setPlantcod(replantcod);
					al.setGoonum(regoonum);
					al.setGoonam(goonam);
					al.setStandard(standard);
					al.setUnit(unit);					
					al.setQty(qty);					
					al.setPackingman(packingman);
					al.setPackingdate(packingdate);					
					al.setRemark(remark);
					al.setStatus(restatus);
					al.setPlantnam(plantnam);
					
					arraylist.add(al);	
				}
				// Incremented for every row, including those outside the page, so the window test
				// stays aligned with the query order.
				count++;
			}			
			// The list may be empty. The total number of matching rows is not included;
			// getWaitPackeRecCount supplies it.
			hm.put("Record", arraylist);		
				
		}catch(Exception ex){		
			log.writeLog("ERROR", "", "", "WaitPackeBean", "getAllpacke", "WaitPackeBean--->getAllpacke():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->getAllpacke():关闭数据库失败"+e1.getMessage());			
			}			
		}		
		return hm;		
	}	

	/**
	 * 功能:装箱记录状态修改
	 * @param packenum 装箱编号
	 * @param status  状态
	 * @return boolean
	 * @throws EJBException
	 */
	public boolean setPackeStatus(String packenum,String status,WfpackingBean packe) throws EJBException{
		DBManipulation1 dbManipulation=null;
		String strSql="";
		// Starts true, so an empty key yields true without any update.
		boolean updflg=true;
		
		try{
			dbManipulation=new DBManipulation1("usr");
			if(packenum==null){
				packenum="";
			}else{
				packenum=packenum.trim();
			}		
			
			// Emptiness is tested on the trimmed key before specialReal and pasteStr are applied
			// to it.
			if(!packenum.equals("")){
				// A null status becomes empty and is written as empty; there is no default of "1"
				// here as there is in addOnePacke.
				if(status==null){
					status="";
				}else{
					status=status.trim();
				}					
									
				status=Utils.specialReal(status);
				status=Utils.pasteStr(status);
				packenum=Utils.specialReal(packenum);
				packenum=Utils.pasteStr(packenum);

				// Only c_status changes. The row is matched by plain equality on c_packingnum,
				// without the isnull wrapper that updOnePacke uses.
				strSql="update DBA.tbs_waitforpacking set c_status='"+status+"'"+
					   " where c_packingnum='"+packenum+"'";			
				updflg=dbManipulation.execUpdate(strSql);					
			}				
					
		}catch(Exception ex){		
			log.writeLog("ERROR", "", "", "WaitPackeBean", "setpackeStatus", "WaitPackeBean--->setpackeStatus():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->setpackeStatus():关闭数据库失败"+e1.getMessage());			
			}			
		}		
		return updflg;		
	}		

	/**
	 * 功能:检查装箱编号是否存在
	 */
	public boolean chkPaknumExistOrNot(String packenum) throws EJBException{
		DBManipulation1 dbManipulation=null;
		// Stays false when the query returns no row.
		boolean existflag=false;
		
		String strSql="";
		ArrayList al_Tmp=new ArrayList();
		
		try{
			dbManipulation=new DBManipulation1("usr");	
			
			if(packenum==null){
				packenum="";
			}else{
				packenum=packenum.trim();
			}			
			packenum=Utils.specialReal(packenum);
			packenum=Utils.pasteStr(packenum);

			// There is no emptiness guard, so an empty key still runs the query. Selecting the
			// constant 1 means only the presence of a row matters.
			strSql="select 1 from DBA.tbs_waitforpacking where c_packingnum='"+packenum+"'";
			al_Tmp=dbManipulation.execSQL(strSql, 1);
			Iterator it=al_Tmp.iterator();
			// One row is enough for true; the number of matching rows is not counted.
			if(it.hasNext()){		
				existflag=true;
			}			
		}catch(Exception ex){		
			log.writeLog("ERROR","","","WaitPackeBean","chkPaknumExistOrNot","WaitPackeBean--->chkPaknumExistOrNot():异常--->strSql="+strSql);		
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->chkPaknumExistOrNot():关闭数据库失败"+e1.getMessage());				
			}
		}			
		return existflag;
	}	
	
	/**
	 * 功能:删除单条装箱记录
	 * @param packenum	装箱编号
	 * @return boolean
	 * @throws EJBException
	 */
	public boolean delOnePacke(String packenum) throws EJBException{
		DBManipulation1 dbManipulation=null;
		// Holds the execUpdate result. It stays false only if an exception prevents the delete
		// from being called, and in that case the method throws instead of returning.
		boolean delflag=false;
		String strSql="";
		
		try{
			dbManipulation=new DBManipulation1("usr");	
			
			if(packenum==null){
				packenum="";
			}else{
				packenum=packenum.trim();
			}	
			packenum=Utils.specialReal(packenum);
			packenum=Utils.pasteStr(packenum);
	
			// There is no emptiness guard; the delete runs with the cleaned key even when it is
			// empty. It removes every row carrying that packing number.
			strSql="delete DBA.tbs_waitforpacking where c_packingnum='"+packenum+"'";
			delflag = dbManipulation.execUpdate(strSql);	
			
		}catch(Exception ex){		
			log.writeLog("ERROR", "", "", "WaitPackeBean", "delOnepacke", "WaitPackeBean--->delOnepacke():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->delOnepacke():关闭数据库失败"+e1.getMessage());			
			}
		}		
		return delflag;		
	}	
	
	/**
	 * 功能:取得装箱记录总数
	 * @return String
	 */
	public String getWaitPackeRecCount(String bdate,String edate,String worknum,String goonum,String manufactureordnum) throws EJBException{
		DBManipulation1 dbManipulation=null;
		String strSql="";
		// Returned as text, and "0" when no row or an empty value comes back.
		String count="0";
		ArrayList al_Tmp=new ArrayList();
		ArrayList al_Tmp2=new ArrayList();
		
		String tbdate="";
        String tedate="";
	    int byear=0;
	    int eyear=0;

		String strWorknum="";
		String strGoonum="";
		String strManufactureordnum="";
		
		try{
			dbManipulation=new DBManipulation1("usr");		
		    // Dates are normalized exactly as in getAllPacke, so both methods use the same range
		    // for the same input.
		    if(bdate==null || bdate.equals("")){
		        tbdate="1900-01-01";          
		    }else{
		    	byear=Integer.parseInt(bdate.trim().substring(0,4));
		    	if(	(byear%4==0&&byear%100!=0)||byear%400==0){
		    		System.out.println("WaitPackeBean:getWaitPackeRecCount()-->提示:你输入的开始日期是润年,2月份是29天!");
		    	}else{
		    		if(bdate.trim().substring(5,7).trim().equals("02")  && bdate.trim().substring(8,10).trim().equals("29")){
		    			bdate=bdate.trim().substring(0,8).trim()+"28";
		    		}
		    	}
		        tbdate=bdate.trim();
		    }
		    if(edate==null || edate.equals("")){
		        tedate="3000-01-01";
		    }else{
		    	eyear=Integer.parseInt(edate.trim().substring(0,4));
		    	if(	(eyear%4==0&&eyear%100!=0)||eyear%400==0){
		    		System.out.println("WaitPackeBean:getWaitPackeRecCount()-->提示:你输入的结束日期是润年,2月份是29天!");
		    	}else{
		    		if(edate.trim().substring(5,7).trim().equals("02")  && edate.trim().substring(8,10).trim().equals("29")){
		    			edate=edate.trim().substring(0,8).trim()+"28";
		    		}
		    	}
		        tedate=edate.trim();
		    }		    
		    
		    if(worknum==null){
		    	worknum="";
		    }else{
		    	worknum=worknum.trim();
		    }		
		    if(worknum.equals("")){
		    	strWorknum="";
		    }else{
		    	worknum=Utils.specialReal(worknum);
		    	worknum=Utils.pasteStr(worknum);
		    	// Columns are unqualified here because the count query uses no table alias.
		    	strWorknum=" and c_plantcod='"+worknum+"' ";
		    }
		    
		    
		    if(manufactureordnum==null){
		    	manufactureordnum="";
		    }else{
		    	manufactureordnum=manufactureordnum.trim();
		    }		
		    if(manufactureordnum.equals("")){
		    	strManufactureordnum="";
		    }else{
		    	manufactureordnum=Utils.specialReal(manufactureordnum);
		    	manufactureordnum=Utils.pasteStr(manufactureordnum);
		    	strManufactureordnum=" and c_manufactureordnum='"+manufactureordnum+"' ";
		    }
		    
		    if(goonum==null){
		    	goonum="";
		    }else{
		    	goonum=goonum.trim();
		    }		
			// Cleaned the same way as in getAllPacke, so the same search text gives the same
			// filter.
			goonum=Utils.pasteStr(goonum);
			goonum=Utils.specCharInSQL(goonum);
			if(goonum.equals("")){
				strGoonum="";
			}else{
				strGoonum=" and (lower(isnull(c_goonam,'')) like lower('%"+goonum+"%') "+
			              " or lower(isnull(c_goonum,'')) like lower('%"+goonum+"%') "+
						  " or lower(isnull(c_standard,'')) like lower('%"+goonum+"%')) ";					
			}	

			tbdate=Utils.pasteStr(tbdate);
			tbdate=Utils.specCharInSQL(tbdate);
			tedate=Utils.pasteStr(tedate);
			tedate=Utils.specCharInSQL(tedate);

			// Applies the same date, plant, goods and order filters as getAllPacke but no status
			// condition. When getAllPacke is given a status, this count still covers all statuses.
			strSql="SELECT count(*) from DBA.tbs_waitforpacking where c_operatdate between '"+tbdate+"' and '"+tedate+"'"+
				   strWorknum+strGoonum+strManufactureordnum;
			
			al_Tmp=dbManipulation.execSQL(strSql, 1);
			Iterator it=al_Tmp.iterator();
			if(it.hasNext()){					
				al_Tmp2=(ArrayList)it.next();
				// count(*) yields one row with one column, and its value is passed on as text.
				if(al_Tmp2.get(0)!=null && !al_Tmp2.get(0).toString().trim().equals("")){
					count=al_Tmp2.get(0).toString().trim();
				}else{
					count="0";
				}
			}			
				
		}catch(Exception ex){		
			log.writeLog("ERROR", "", "", "WaitPackeBean", "getWaitPackeRecCount", "WaitPackeBean--->getWaitPackeRecCount():异常--->strSql="+strSql);			
			throw new EJBException(ex.getMessage());
		
		}finally{
			try {
				dbManipulation.disConnect();
				
			}catch(Exception e1){
				System.out.println("WaitPackeBean-->getWaitPackeRecCount():关闭数据库失败"+e1.getMessage());			
			}			
		}			
		return count;			
	}
}
