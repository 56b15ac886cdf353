/*
 * Serves production-plan records. Each plan is a header row in DBA.tbs_manufactureordh with detail
 * lines in DBA.tbs_manufactureordd, and every method opens its own DBManipulation1 on "usr" and
 * closes it in finally. Query methods first normalize the date bounds and filter text. Some also
 * narrow rows by the caller's module permission and staff code from UsrPrmSesEJBBean, then copy
 * each row into lists or beans with nulls replaced by defaults. Adding or replacing detail lines
 * also pushes quantities to DBA.tbs_manufacturepland through updManuPlandPlanQty, which then
 * resets the linked plan's status via ManufacturePlanBean. Every failure is logged and rethrown as
 * EJBException.
 */
package norletec;

import common.db.DBManipulation1;
import common.log.Logger;
import common.utils.Utils;

import enterepknl.UsrPrmSesEJBBean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;

/**
 * Instances hold no connection between calls, so nested calls such as addOneProducePland inside
 * updOneProducePlan each open a connection of their own.
 */
public class ProducePlanBean {
	/**
	 * Shared by all instances; each catch block writes an ERROR entry with the class name, the
	 * method name and, for SQL methods, the statement that was being run.
	 */
	static Logger log = new Logger();
	/**
	 * Supplies the module permission vector (getModprm) and the staff info (getUsrNamStf) that the
	 * search methods use to limit rows to those the user may see.
	 */
	UsrPrmSesEJBBean usrPrmSesEJB = null;
	/**
	 * Used only by updManuPlandPlanQty, to move the linked plan to status 5, 3 or 2 after its
	 * detail plan quantities change.
	 */
	ManufacturePlanBean manuplan = null;

	/**
	 * Passed to getModprm as the tenant in every permission lookup; it stays empty when the
	 * no-argument constructor is used.
	 */
	private String tenantID = "";

	/**
	 * Creates both collaborators at once; any failure is logged and turned into an unchecked
	 * EJBException, so the caller never gets a half-built instance.
	 */
	public ProducePlanBean() {
		try {
			
			usrPrmSesEJB = new UsrPrmSesEJBBean();
			
			manuplan = new ManufacturePlanBean();
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "ejbCreate", "ProducePlanBean--->ejbCreate():加载异常--->" + ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}

	/**
	 * Same as the no-argument constructor, but it first records the tenant that the permission
	 * lookups in the search methods pass on.
	 */
	public ProducePlanBean(String tenantID) {
		try {

			this.tenantID = tenantID;
			usrPrmSesEJB = new UsrPrmSesEJBBean();
			
			manuplan = new ManufacturePlanBean();
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "ejbCreate", "ProducePlanBean--->ejbCreate():加载异常--->" + ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}

	public void replaceWithRealBusinessMethod() throws EJBException {
	}

	/**
	 * 打印生产计划
	 */
	public HashMap GapSearchProducePlanPrint(String manufactureordnum, String ex1, String bdate, String edate) throws EJBException {
		// Returns print data with one record per detail line, so a plan with three lines gives
		// three records. The map holds "Record", a list of 11-string lists, and "columns", a comma
		// list naming those 11 positions in order. Unlike GapSearchProducePlan it matches the plan
		// number exactly, applies no permission filter and keeps decimal quantities as stored.
		DBManipulation1 db = null;
		HashMap hm = new HashMap();
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList al = new ArrayList();
		ArrayList arraylist = new ArrayList();
		String tbdate = "";// 开始日期
		String tedate = "";// 结束日期
		int byear = 0;
		int eyear = 0;
		String strSql = "";
		String strmanufactureordnum = "";
		String strex1 = "";
		String strcolumns = "";
		String tmanufactureordnum = "";
		String tmanuplannum = "";
		String torddate = "";
		String tex2 = "";
		String tex1 = "";
		String tgoonum = "";
		String tgoonam = "";
		String tconstdate = "";
		String tqty = "";
		String tstockinqty = "";
		String tstockqty = "";

		try {
			db = new DBManipulation1("usr");

			// 默认日期一个月以内
			String datetime1 = "";
			String datetimebefor = "";
			// "B" as the start or "E" as the end asks for the last thirty days, and either marker
			// alone replaces both bounds. The end becomes today, taken as the first 10 characters
			// of Timestamp.toString. The start is the moment thirty days earlier, formatted as
			// yyyy-MM-dd.
			if ("B".equals(bdate) || "E".equals(edate)) {
				Date b = new Date();
				datetime1 = new Timestamp(b.getTime()).toString();
				datetime1 = datetime1.substring(0, 10);
				long bgo = b.getTime();
				// The (long) cast on 30 makes the whole product long. 30*24*3600*1000 is
				// 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647) and would
				// wrap to a negative int without the cast.
				Date dates = new Date(bgo - (long) 30 * 24 * 3600 * 1000);
				SimpleDateFormat ffs = new SimpleDateFormat("yyyy-MM-dd");
				datetimebefor = ffs.format(dates);
				bdate = datetimebefor;
				edate = datetime1;

			}
			// A blank start means no lower bound, so the fixed earliest date literal is used. A
			// non-blank value must be at least 10 characters in yyyy-MM-dd form; otherwise
			// substring or parseInt throws and the method ends in EJBException.
			if (bdate == null || bdate.equals("")) {
				tbdate = "1900-01-01";
			} else {
				byear = Integer.parseInt(bdate.trim().substring(0, 4));
				// The condition is true for non-leap years under the Gregorian rule. For 1900,
				// 1900 % 100 == 0 and 1900 % 400 == 300, so the test holds and a day of 02-29 is
				// cut to 28. For 2000, 2000 % 400 == 0, so it stays leap and unchanged. For 2023,
				// 2023 % 4 == 3, so it is non-leap.
				if ((byear % 4 != 0 || byear % 100 == 0) && byear % 400 != 0) {
					if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
						// Keeps the first 8 characters (year, month and both dashes) and appends
						// 28, so an impossible 29 February never reaches the SQL comparison.
						bdate = bdate.trim().substring(0, 8).trim() + "28";
					}
				}
				tbdate = bdate.trim();
			}

			// The end bound gets the same treatment. A blank end falls back to the fixed latest
			// date literal, so a blank pair of bounds matches every order date.
			if (edate == null || edate.equals("")) {
				tedate = "3000-01-01";
			} else {
				eyear = Integer.parseInt(edate.trim().substring(0, 4));
				if ((eyear % 4 != 0 || eyear % 100 == 0) && eyear % 400 != 0) {
					if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
						edate = edate.trim().substring(0, 8).trim() + "28";
					}
				}
				tedate = edate.trim();
			}

			// 生产计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			// The trimmed number goes through Utils.specCharInSQL before concatenation. An empty
			// result drops the condition entirely rather than matching empty numbers.
			manufactureordnum = Utils.specCharInSQL(manufactureordnum);
			if (manufactureordnum.equals("")) {
				strmanufactureordnum = "";
			} else {
				// Exact match here, while GapSearchProducePlan uses a like with % on both sides
				// for the same column.
				strmanufactureordnum = " and isnull(th.c_manufactureordnum,'') = '" + manufactureordnum + "' ";
			}
			// 所属工厂
			if (ex1 == null) {
				ex1 = "";
			} else {
				ex1 = ex1.trim();
			}
			ex1 = Utils.specCharInSQL(ex1);
			if (ex1.equals("")) {
				strex1 = "";
			} else {
				// Filters on the plant code in c_ex1; the select list returns the plant name
				// looked up in tba_plantcod, not the code.
				strex1 = " and isnull(th.c_ex1,'') = '" + ex1 + "' ";
			}

			// Because of the inner join, each detail line becomes its own row and headers with no
			// detail lines are left out. Rows come newest order date first, then plan number
			// descending.
			strSql = "SELECT "
					+ " th.c_manufactureordnum," 
					+ "th.c_manufactureplannum,"
					+ "substring(th.c_orddate,1,10)  as c_orddate," 
					+ "substring(th.c_ex2,1,10) as c_ex2,"
					+ "(select t.c_plantnam from DBA.tba_plantcod as t where t.c_plantcod=th.c_ex1 ) as c_ex1," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_goonum  else '' endif as c_goonum," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_goonam  else '' endif as c_goonam," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then substring(td.c_constdate,1,10)  else '' endif as c_constdate," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_qty  else '' endif as c_qty," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_stockinqty  else '' endif as c_stockinqty," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_stockqty  else '' endif as c_stockqty "
					+ "FROM DBA.tbs_manufactureordh as th inner join DBA.tbs_manufactureordd as td on th.c_manufactureordnum=td.c_manufactureordnum " 
					+ "where th.c_orddate between '"+ Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "'" 
					+ strmanufactureordnum + strex1
					+ " order by th.c_orddate desc , th.c_manufactureordnum desc";

			// The second argument equals the number of selected columns (11). Each row comes back
			// as an ArrayList that is read by position below.
			al_Tmp = db.execSQL(strSql, 11);
			Iterator it = al_Tmp.iterator();
			while (it.hasNext()) {
				al = new ArrayList();
				al_Tmp2 = (ArrayList) it.next();

				// Columns are read by index in select-list order: 0 plan number, 1
				// c_manufactureplannum, 2 order date, 3 c_ex2, 4 plant name, 5 to 7 goods number,
				// name and c_constdate, 8 to 10 the three quantities. Text values are trimmed, and
				// null becomes an empty string.
				if (al_Tmp2.get(0) == null) {
					tmanufactureordnum = "";
				} else {
					tmanufactureordnum = al_Tmp2.get(0).toString().trim();
				}

				if (al_Tmp2.get(1) == null) {
					tmanuplannum = "";
				} else {
					tmanuplannum = al_Tmp2.get(1).toString().trim();
				}

				if (al_Tmp2.get(2) == null) {
					torddate = "";
				} else {
					torddate = al_Tmp2.get(2).toString().trim();
				}

				if (al_Tmp2.get(3) == null) {
					tex2 = "";
				} else {
					tex2 = al_Tmp2.get(3).toString().trim();
				}

				if (al_Tmp2.get(4) == null) {
					tex1 = "";
				} else {
					tex1 = al_Tmp2.get(4).toString().trim();
				}

				if (al_Tmp2.get(5) == null) {
					tgoonum = "";
				} else {
					tgoonum = al_Tmp2.get(5).toString().trim();
				}

				if (al_Tmp2.get(6) == null) {
					tgoonam = "";
				} else {
					tgoonam = al_Tmp2.get(6).toString().trim();
				}
				// Only the goods name goes through Utils.ProcQuotForPage before it is returned.
				tgoonam = Utils.ProcQuotForPage(tgoonam);

				if (al_Tmp2.get(7) == null) {
					tconstdate = "";
				} else {
					tconstdate = al_Tmp2.get(7).toString().trim();
				}

				// Quantities fall back to "0" when null or blank, unlike the text columns above,
				// which fall back to an empty string.
				if (al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")) {
					tqty = "0";
				} else {
					tqty = al_Tmp2.get(8).toString().trim();
				}

				if (al_Tmp2.get(9) == null || al_Tmp2.get(9).toString().trim().equals("")) {
					tstockinqty = "0";
				} else {
					tstockinqty = al_Tmp2.get(9).toString().trim();
				}

				if (al_Tmp2.get(10) == null || al_Tmp2.get(10).toString().trim().equals("")) {
					tstockqty = "0";
				} else {
					tstockqty = al_Tmp2.get(10).toString().trim();
				}

				// The order of these adds must stay in step with strcolumns below, which names
				// each position.
				al.add(tmanufactureordnum);
				al.add(tmanuplannum);
				al.add(torddate);
				al.add(tex2);
				al.add(tex1);
				al.add(tgoonum);
				al.add(tgoonam);
				al.add(tconstdate);
				al.add(tqty);
				al.add(tstockinqty);
				al.add(tstockqty);

				arraylist.add(al);

			}
			// columns
			strcolumns = "manufactureordnum,contractnum,orddate,ex2,ex1,goonum,goonam,constdate,qty,stockinqty,stockqty";
			// The second name, contractnum, labels position 1, which holds c_manufactureplannum.
			hm.put("columns", strcolumns);
			hm.put("Record", arraylist);
		}

		catch (Exception ex) {
			// Only the SQL text is logged; the exception message travels on in the EJBException.
			log.writeLog("ERROR", "", "", "ProducePlanBean", "GapSearchProducePlanPrint", "ProducePlanBean--->GapSearchProducePlanPrint():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				// If the DBManipulation1 constructor threw, db is still null here. The exception
				// that follows is caught below and only printed, so the caller sees the
				// EJBException from the catch block.
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->GapSearchProducePlanPrint():关闭数据库失败" + e.getMessage());
			}
		}

		return hm;

	}

	/**
	 * 查询生产计划
	 */
	public HashMap GapSearchProducePlan(String manufactureordnum, String ex1, String bdate, String edate, String usrid, String goonam) throws EJBException {
		// Screen version of the same join. It adds a goods-name filter, a like match on the plan
		// number and the module permission limit for usrid. It also strips the fractional part of
		// the three quantities and returns only "Record", with no columns entry.
		DBManipulation1 db = null;
		HashMap hm = new HashMap();
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp1 = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList al = new ArrayList();
		ArrayList arraylist = new ArrayList();
		ArrayList stfinf = null;
		Vector vectorModprm = null;
		String tbdate = "";// 开始日期
		String tedate = "";// 结束日期
		int byear = 0;
		int eyear = 0;
		String prmflg = "F";
		String stfcod = "";
		String strSql = "";
		String strmanufactureordnum = "";
		String strex1 = "";
		String tmanufactureordnum = "";
		String tmanuplannum = "";
		String torddate = "";
		String tex2 = "";
		String tex1 = "";
		String tgoonum = "";
		String tgoonam = "";
		String tconstdate = "";
		String tqty = "";
		String tstockinqty = "";
		String tstockqty = "";
		String strstfcod = "";
		String strgoonam = "";

		try {
			db = new DBManipulation1("usr");
			// 默认日期一个月以内
			String datetime1 = "";
			String datetimebefor = "";
			// Same thirty-day marker handling as the print search.
			if ("B".equals(bdate) || "E".equals(edate)) {
				Date b = new Date();
				datetime1 = new Timestamp(b.getTime()).toString();
				datetime1 = datetime1.substring(0, 10);
				long bgo = b.getTime();
				Date dates = new Date(bgo - (long) 30 * 24 * 3600 * 1000);
				SimpleDateFormat ffs = new SimpleDateFormat("yyyy-MM-dd");
				datetimebefor = ffs.format(dates);
				bdate = datetimebefor;
				edate = datetime1;

			}

			if (bdate == null || bdate.equals("")) {
				tbdate = "1900-01-01";
			} else {
				byear = Integer.parseInt(bdate.trim().substring(0, 4));
				if ((byear % 4 != 0 || byear % 100 == 0) && byear % 400 != 0) {
					if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
						bdate = bdate.trim().substring(0, 8).trim() + "28";
					}
				}
				tbdate = bdate.trim();
			}

			// A blank end again means the fixed latest date literal. A set end must be in
			// yyyy-MM-dd form.
			if (edate == null || edate.equals("")) {
				tedate = "3000-01-01";
			} else {
				eyear = Integer.parseInt(edate.trim().substring(0, 4));
				if ((eyear % 4 != 0 || eyear % 100 == 0) && eyear % 400 != 0) {
					if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
						edate = edate.trim().substring(0, 8).trim() + "28";
					}
				}
				tedate = edate.trim();
			}
			/* 获取模块权限 */
			if (usrid == null) {
				usrid = "";
			} else {
				usrid = usrid.trim();
			}
			// Permission lookup for module code M0601 under this tenant. When the vector is
			// non-empty, element 5 is read as the flag, so the vector must then hold at least six
			// elements. A null or empty vector leaves the flag at "F", the limited default.
			vectorModprm = usrPrmSesEJB.getModprm(usrid, "M0601", tenantID);
			if (vectorModprm != null && vectorModprm.size() > 0) {
				prmflg = vectorModprm.get(5).toString();
				if (prmflg == null || prmflg.equals("")) {
					prmflg = "F";
				} else {
					prmflg = prmflg.trim();
				}
			}

			/* 获取员工编号 */
			stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("", usrid));
			if (stfinf != null && stfinf.size() > 0) {
				if (stfinf.get(1) == null) {
					stfcod = "";
				} else {
					stfcod = stfinf.get(1).toString().trim();
				}
			}

			// Any flag other than "F" skips this block and leaves strstfcod empty, so every plan
			// in range is visible. With "F", a user listed as c_plantdir of at least one plant
			// sees those plants' plans plus the plans they operated. Anyone else sees only plans
			// whose c_operator is their staff code.
			if (prmflg.equals("F")) {
				// 查询该用户是否有所属机构权限
				strSql = "select 1 from tba_plantcod where isnull(c_plantdir,'')='" + stfcod + "' ";

				// Only whether a row exists matters here; the single column is never read.
				al_Tmp1 = db.execSQL(strSql, 1);
				Iterator it2 = al_Tmp1.iterator();
				if (it2.hasNext()) {
					strstfcod = " and (isnull(th.c_ex1,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='" + stfcod + "') or isnull(th.c_operator,'')='" + stfcod
							+ "') ";
				} else {
					strstfcod = " and isnull(th.c_operator,'')='" + stfcod + "' ";
				}
			}

			// 生产计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.specCharInSQL(manufactureordnum);
			if (manufactureordnum.equals("")) {
				strmanufactureordnum = "";
			} else {
				// Partial match: entering 12 finds every plan number that contains 12.
				strmanufactureordnum = " and isnull(th.c_manufactureordnum,'') like '%" + manufactureordnum + "%' ";
			}
			// 所属工厂
			if (ex1 == null) {
				ex1 = "";
			} else {
				ex1 = ex1.trim();
			}
			ex1 = Utils.specCharInSQL(ex1);
			if (ex1.equals("")) {
				strex1 = "";
			} else {
				strex1 = " and isnull(th.c_ex1,'') = '" + ex1 + "' ";
			}

			// 货物名称
			if (goonam == null) {
				goonam = "";
			} else {
				goonam = goonam.trim();
			}
			goonam = Utils.specCharInSQL(goonam);
			if (goonam.equals("")) {
				strgoonam = "";
			} else {
				// Filters on each detail row's goods name. Since there is one row per detail line,
				// only the matching lines of a plan come back, not all of its lines.
				strgoonam = " and isnull(td.c_goonam,'') like '%" + goonam + "%' ";
			}

			strSql = "SELECT "
					+ " th.c_manufactureordnum," 
					+ "th.c_manufactureplannum,"
					+ "substring(th.c_orddate,1,10)  as c_orddate," 
					+ "substring(th.c_ex2,1,10) as c_ex2,"
					+ "(select t.c_plantnam from DBA.tba_plantcod as t where t.c_plantcod=th.c_ex1 ) as c_ex1," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_goonum  else '' endif as c_goonum," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_goonam  else '' endif as c_goonam," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then substring(td.c_constdate,1,10)  else '' endif as c_constdate," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_qty  else '' endif as c_qty," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_stockinqty  else '' endif as c_stockinqty," 
					+ "if ((select count(1) from tbs_manufactureordd as td where td.c_manufactureordnum=th.c_manufactureordnum)>0) then td.c_stockqty  else '' endif as c_stockqty "
					+ "FROM DBA.tbs_manufactureordh as th inner join DBA.tbs_manufactureordd as td on th.c_manufactureordnum=td.c_manufactureordnum " 
					+ "where th.c_orddate between '"
					+ Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "'" + strmanufactureordnum + strex1 + strstfcod + strgoonam 
					+ " order by th.c_orddate desc , th.c_manufactureordnum desc";

			// Eleven columns, in the same positions as in the print search.
			al_Tmp = db.execSQL(strSql, 11);
			Iterator it = al_Tmp.iterator();
			while (it.hasNext()) {
				al = new ArrayList();
				al_Tmp2 = (ArrayList) it.next();

				if (al_Tmp2.get(0) == null) {
					tmanufactureordnum = "";
				} else {
					tmanufactureordnum = al_Tmp2.get(0).toString().trim();
				}

				if (al_Tmp2.get(1) == null) {
					tmanuplannum = "";
				} else {
					tmanuplannum = al_Tmp2.get(1).toString().trim();
				}

				if (al_Tmp2.get(2) == null) {
					torddate = "";
				} else {
					torddate = al_Tmp2.get(2).toString().trim();
				}

				if (al_Tmp2.get(3) == null) {
					tex2 = "";
				} else {
					tex2 = al_Tmp2.get(3).toString().trim();
				}

				if (al_Tmp2.get(4) == null) {
					tex1 = "";
				} else {
					tex1 = al_Tmp2.get(4).toString().trim();
				}

				if (al_Tmp2.get(5) == null) {
					tgoonum = "";
				} else {
					tgoonum = al_Tmp2.get(5).toString().trim();
				}

				if (al_Tmp2.get(6) == null) {
					tgoonam = "";
				} else {
					tgoonam = al_Tmp2.get(6).toString().trim();
				}
				tgoonam = Utils.ProcQuotForPage(tgoonam);

				if (al_Tmp2.get(7) == null) {
					tconstdate = "";
				} else {
					tconstdate = al_Tmp2.get(7).toString().trim();
				}

				if (al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")) {
					tqty = "0";
				} else {
					tqty = al_Tmp2.get(8).toString().trim();
				}

				if (al_Tmp2.get(9) == null || al_Tmp2.get(9).toString().trim().equals("")) {
					tstockinqty = "0";
				} else {
					tstockinqty = al_Tmp2.get(9).toString().trim();
				}

				if (al_Tmp2.get(10) == null || al_Tmp2.get(10).toString().trim().equals("")) {
					tstockqty = "0";
				} else {
					tstockqty = al_Tmp2.get(10).toString().trim();
				}

				// Drops everything from the first dot, with no rounding, so "12.50" becomes "12"
				// and "19.99" becomes "19". The test is > 0, so a value that starts with a dot,
				// such as ".5", is left as it is.
				if (tqty.indexOf(".") > 0) {
					tqty = tqty.substring(0, tqty.indexOf("."));
				}

				if (tstockinqty.indexOf(".") > 0) {
					tstockinqty = tstockinqty.substring(0, tstockinqty.indexOf("."));
				}

				if (tstockqty.indexOf(".") > 0) {
					tstockqty = tstockqty.substring(0, tstockqty.indexOf("."));
				}

				al.add(tmanufactureordnum);
				al.add(tmanuplannum);
				al.add(torddate);
				al.add(tex2);
				al.add(tex1);
				al.add(tgoonum);
				al.add(tgoonam);
				al.add(tconstdate);
				al.add(tqty);
				al.add(tstockinqty);
				al.add(tstockqty);

				arraylist.add(al);

			}
			// No "columns" entry here, unlike GapSearchProducePlanPrint.
			hm.put("Record", arraylist);
		}

		catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "GapSearchProducePlan", "ProducePlanBean--->GapSearchProducePlan():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->GapSearchProducePlan():关闭数据库失败" + e.getMessage());
			}
		}

		return hm;

	}

	/**
	 * 增加生产计划
	 * 
	 * @param manufactureordnum
	 * @param manufactureplannum
	 * @param produceh
	 * @param produced
	 * @return true or false
	 */
	public boolean addOneProducePlan(String manufactureordnum, String manufactureplannum, ProducePlanhBean produceh, Vector produced) {
		// Both flags start true, so a missing header bean or detail vector counts as success. A
		// blank plan number skips both inserts and returns true.
		boolean addflgh = true;
		boolean addflgd = true;
		try {

			// 生产计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}

			// 生产计划编号
			if (manufactureplannum == null) {
				manufactureplannum = "";
			} else {
				manufactureplannum = manufactureplannum.trim();
			}

			// The header insert runs before the details. The details are attempted whatever the
			// header result; the flags are combined only afterwards.
			if (!manufactureordnum.equals("")) {
				if (produceh != null) {
					addflgh = addOneProducePlanh(manufactureordnum, produceh);
				}
				if (produced != null) {
					addflgd = addOneProducePland(manufactureordnum, manufactureplannum, produced);
				}

			}

			// False if either part reported failure. An exception from either helper is logged
			// again here and rethrown.
			if (!addflgh || !addflgd) {
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "addOneProducePlan", "ProducePlanBean--->addOneProducePlan():异常--->" + ex.getMessage());
			throw new EJBException(ex.getMessage());
		}

	}

	/**
	 * 增加生产计划主表记录
	 * 
	 * @param manufactureordnum
	 * @param produceh
	 * @return boolean true or false
	 */
	public boolean addOneProducePlanh(String manufactureordnum, ProducePlanhBean produceh) {

		// Inserts one header row with status fixed to '1'. It returns false without running SQL
		// when the number is blank or produceh is null; otherwise it returns execUpdate's result.
		String strSql = "";
		String orddate = "";
		String manuplannum = "";
		String operator = "";
		String ex1 = "";
		String ex2 = "";
		String remark = "";
		String iomark = "";
		String billtype = "";
		boolean addflg = false;
		DBManipulation1 db = null;
		// 保存生产计划主表(tbs_manufactureordh)
		try {// 插入生产计划主表
			db = new DBManipulation1("usr");
			// 生产计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			// Utils.pasteStr is applied here once; the value is later concatenated without a
			// second call.
			manufactureordnum = Utils.pasteStr(manufactureordnum);
			if (!manufactureordnum.equals("") && produceh != null) {

				// 订单日期
				orddate = produceh.getOrddate();
				// A blank order date is stored as the fixed earliest date literal.
				// getOneProducePlanh and the list methods turn that literal back into an empty
				// string when reading.
				if (orddate == null || orddate.equals("")) {
					orddate = "1900-01-01";
				} else {
					orddate = orddate.trim();
				}

				/* 生产计划编号 */
				manuplannum = produceh.getManuplannum();
				if (manuplannum == null) {
					manuplannum = "";
				} else {
					manuplannum = manuplannum.trim();
				}
				manuplannum = Utils.pasteStr(manuplannum);

				/* 操作员 */
				operator = produceh.getOperator();
				if (operator == null) {
					operator = "";
				} else {
					operator = operator.trim();
				}

				/* 所属工厂 */
				ex1 = produceh.getEx1();
				if (ex1 == null) {
					ex1 = "";
				} else {
					ex1 = ex1.trim();
				}
				ex1 = Utils.pasteStr(ex1);
				/* 编计划的安装日期 */
				ex2 = produceh.getEx2();
				// c_ex2 follows the same blank-to-earliest-literal rule as the order date.
				if (ex2 == null || ex2.equals("")) {
					ex2 = "1900-01-01";
				} else {
					ex2 = ex2.trim();
				}

				/* 备注 */
				remark = produceh.getRemark();
				if (remark == null) {
					remark = "";
				} else {
					remark = remark.trim();
				}
				remark = Utils.pasteStr(remark);
				/* 进出类型 */
				iomark = produceh.getIomark();
				// Only null falls back to "I" here, and an empty string is stored as empty.
				// updOneProducePlanh also treats an empty string as missing.
				if (iomark == null) {
					iomark = "I";
				} else {
					iomark = iomark.trim();
				}
				/* 发票类型 */
				billtype = produceh.getBilltype();
				// Same rule for the bill type: only null becomes "S".
				if (billtype == null) {
					billtype = "S";
				} else {
					billtype = billtype.trim();
				}
				// Every new header gets c_status '1', which getAllProducePlanh shows as 录入
				// (entered).
				strSql = "insert DBA.tbs_manufactureordh "
						+ "(c_manufactureordnum,c_orddate,c_manufactureplannum,c_operator,c_remark,c_status,c_ex1,c_ex2,c_iomark,c_billtype) values ('"
						+ manufactureordnum + "','" + Utils.pasteStr(orddate) + "','" + manuplannum + "','" + Utils.pasteStr(operator) + "','" + remark + "','1','" + ex1 + "','" + Utils.pasteStr(ex2) + "','" + Utils.pasteStr(iomark) + "','" + Utils.pasteStr(billtype) + "')";
				addflg = db.execUpdate(strSql);
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "addOneProducePlanh", "ProducePlanBean--->addOneProducePlanh():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->addOneProducePlanh():关闭数据库失败" + e.getMessage());
			}
		}

		return addflg;

	}

	/**
	 * 增加生产计划明细记录
	 * 
	 * @param manufactureordnum
	 * @param manufactureplannum
	 * @param produced
	 *            ProducePlandBean列表
	 * @return boolean true or false
	 */
	public boolean addOneProducePland(String manufactureordnum, String manufactureplannum, Vector produced) {
		// Inserts one tbs_manufactureordd row per ProducePlandBean in produced, in vector order.
		// When a plan number is given, it then copies the lines' quantities to the plan detail
		// table through updManuPlandPlanQty. Returns true when the number is blank or produced is
		// null.
		String strSql = "";
		// 循环变量用(produced->producepland)
		String goonum = "";
		String goonam = "";
		String standard = "";
		String unit = "";
		String slplanqty = "";
		String stockqty = "";
		String qty = "";
		String remark = "";
		String constdate = "";
		String constdateb = "";
		// 循环变量
		String seqno = "";
		boolean addflg = true;
		boolean updflg = true;
		DBManipulation1 db = null;
		// 变量
		ProducePlandBean producepland = null;

		try {
			db = new DBManipulation1("usr");
			// 生产计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);
			// 生产计划编号
			if (manufactureplannum == null) {
				manufactureplannum = "";
			} else {
				manufactureplannum = manufactureplannum.trim();
			}

			if (!manufactureordnum.equals("") && produced != null) {
				// 循环插入明细tbs_manufactureordd
				for (int i = 0; i < produced.size(); i++) {

					// The vector must hold only ProducePlandBean objects. Any other type fails
					// this cast, and the whole call ends in EJBException.
					producepland = (ProducePlandBean) produced.get(i);

					/* 循环查入每一条货物描述 */
					seqno = producepland.getSeqno();
					goonum = producepland.getGoonum();
					goonam = producepland.getGoonam();
					standard = producepland.getStandard();
					unit = producepland.getUnit();
					slplanqty = producepland.getSlplanqty();
					qty = producepland.getQty();
					remark = producepland.getRemark();
					stockqty = producepland.getStockqty();
					constdate = producepland.getConstdate();
					constdateb = producepland.getConstdateb();
					/* 序号 */
					if (seqno == null || seqno.equals("")) {
						seqno = "0";
					} else {
						seqno = seqno.trim();
					}

					/* 货物编号 */
					if (goonum == null) {
						goonum = "";
					} else {
						goonum = goonum.trim();
					}
					// Text fields pass through Utils.specialCharForSave and then Utils.pasteStr,
					// in that order, before going into the statement.
					goonum = Utils.specialCharForSave(goonum);
					goonum = Utils.pasteStr(goonum);

					/* 货名 */
					if (goonam == null) {
						goonam = "";
					} else {
						goonam = goonam.trim();
					}
					goonam = Utils.specialCharForSave(goonam);
					goonam = Utils.pasteStr(goonam);

					/* 规格型号 */
					if (standard == null) {
						standard = "";
					} else {
						standard = standard.trim();
					}
					standard = Utils.specialCharForSave(standard);
					standard = Utils.pasteStr(standard);

					/* 计量单位 */
					if (unit == null) {
						unit = "";
					} else {
						unit = unit.trim();
					}
					unit = Utils.specialCharForSave(unit);
					unit = Utils.pasteStr(unit);

					/* 计划数量 */
					if (slplanqty == null || slplanqty.equals("")) {
						slplanqty = "0";
					} else {
						slplanqty = slplanqty.trim();
					}
					/* 下计划数量 */
					if (qty == null || qty.equals("")) {
						qty = "0";
					} else {
						qty = qty.trim();
					}
					/* 已通知数量 */
					if (stockqty == null || stockqty.equals("")) {
						stockqty = "0";
					} else {
						stockqty = stockqty.trim();
					}

					/* 备注 */
					if (remark == null) {
						remark = "";
					} else {
						remark = remark.trim();
					}
					remark = Utils.specialCharForSave(remark);
					remark = Utils.pasteStr(remark);

					/* 货物离港日期 */
					if (constdate == null) {
						// Date fields are only trimmed; a blank date is stored as an empty string
						// rather than the earliest literal used for header dates.
						constdate = "";
					} else {
						constdate = constdate.trim();
					}

					/* 二次货物离港日期 */
					if (constdateb == null) {
						constdateb = "";
					} else {
						constdateb = constdateb.trim();
					}

					// Twelve columns in a fixed order; the value list below must keep the same
					// order.
					strSql = "insert DBA.tbs_manufactureordd "
							+ "(c_manufactureordnum,c_seqno,c_goonum,c_goonam,c_standard,c_unit,c_slplanqty,c_stockqty,c_qty,c_remark,c_constdate,c_constdateb) values('" 
							+ manufactureordnum + "','"
							+ Utils.pasteStr(seqno) + "','" + goonum + "','" + goonam + "','" + standard + "','" + unit + "','" + Utils.pasteStr(slplanqty)
							+ "','" + Utils.pasteStr(stockqty) + "','" + Utils.pasteStr(qty) + "','" + remark + "','" + Utils.pasteStr(constdate) + "','" + Utils.pasteStr(constdateb) + "')";
					// execUpdate sits before && so every row is inserted even after one fails.
					// With addflg first, short-circuiting would skip the remaining inserts once
					// addflg became false.
					addflg = db.execUpdate(strSql) && addflg;

				}

				// Runs only after all lines are inserted. With strsign false, updManuPlandPlanQty
				// sets each matching plan line's c_planqty to its own c_qty.
				if (!manufactureplannum.equals("") && produced != null) {
					updflg = updManuPlandPlanQty(manufactureplannum, produced, false);
				}

			}

			// A failed insert or a failed plan update gives false; an exception instead surfaces
			// as EJBException.
			if (!addflg || !updflg) {
				return false;
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "addOneProducePland", "ProducePlanBean--->addOneProducePland():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->addOneProducePland():关闭数据库失败" + e.getMessage());
			}
		}

		return true;

	}

	/**
	 * 取得某个生产计划记录（主表）
	 * 
	 * @param manufactureordnum
	 * @return ProducePlanhBean
	 */

	public ProducePlanhBean getOneProducePlanh(String manufactureordnum) {
		// Returns a ProducePlanhBean whenever no exception occurs. If no header matches, the
		// result is the freshly created empty bean, so a missing plan cannot be detected by
		// testing for null.
		DBManipulation1 db = null;
		ProducePlanhBean produceh = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		// 查询结果记录
		String strSql = "";
		String strorddate = "";
		String stroperator = "";
		String stroperatorman = "";
		String strmanuplannum = "";
		String strstatus = "";
		String strex1 = "";
		String strex2 = "";
		String strremark = "";
		String striomark = "";
		String strbilltype = "";

		try {

			db = new DBManipulation1("usr");
			produceh = new ProducePlanhBean();

			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			// Eleven columns: number, order date, operator code, operator name from ta_stfcod,
			// c_manufactureplannum, status, plant code, c_ex2, remark, c_iomark and c_billtype.
			// Dates are cut to their first 10 characters.
			strSql = "select m.c_manufactureordnum,"
				 	 + "substring(m.c_orddate,1,10),"
					 + "m.c_operator,"
					 + "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator) as operatorman,"
					 + "m.c_manufactureplannum,"
					 + "m.c_status,"
					 + "m.c_ex1,"
					 + "substring(m.c_ex2,1,10),"
					 + "m.c_remark,"
					 + "m.c_iomark,"
					 + "m.c_billtype "
					 + "from DBA.tbs_manufactureordh as m where isnull(m.c_manufactureordnum,'')='" + Utils.pasteStr(manufactureordnum) + "' ";
		
			al_Tmp = db.execSQL(strSql, 11);
			Iterator it = al_Tmp.iterator();
			// Only the first row is read; any further rows with the same number are ignored.
			if (it.hasNext()) {
				al_Tmp2 = (ArrayList) it.next();
				// 单据日期
				if (al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01")) {
					strorddate = "";
				} else {
					strorddate = al_Tmp2.get(1).toString().trim();
				}
				// 操作员
				if (al_Tmp2.get(2) == null) {
					stroperator = "";
				} else {
					stroperator = al_Tmp2.get(2).toString().trim();
				}
				// 操作员
				if (al_Tmp2.get(3) == null) {
					stroperatorman = "";
				} else {
					stroperatorman = al_Tmp2.get(3).toString().trim();
				}
				// 生产计划编号
				if (al_Tmp2.get(4) == null) {
					strmanuplannum = "";
				} else {
					strmanuplannum = al_Tmp2.get(4).toString().trim();
				}
				// The plan number, plant code and remark go through Utils.ProcQuotForPage before
				// being set on the bean; the other fields do not.
				strmanuplannum = Utils.ProcQuotForPage(strmanuplannum);
				// 状态
				if (al_Tmp2.get(5) == null) {
					strstatus = "";
				} else {
					strstatus = al_Tmp2.get(5).toString().trim();
				}
				// 所属工厂
				if (al_Tmp2.get(6) == null) {
					strex1 = "";
				} else {
					strex1 = al_Tmp2.get(6).toString().trim();
				}
				strex1 = Utils.ProcQuotForPage(strex1);
				// 计划安装日期
				if (al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("1900-01-01")) {
					strex2 = "";
				} else {
					strex2 = al_Tmp2.get(7).toString().trim();
				}
				// 备注
				if (al_Tmp2.get(8) == null) {
					strremark = "";
				} else {
					strremark = al_Tmp2.get(8).toString().trim();
				}
				strremark = Utils.ProcQuotForPage(strremark);
				// 进出类型
				if (al_Tmp2.get(9) == null || al_Tmp2.get(9).toString().trim().equals("")) {
					// A blank c_iomark comes back as "I" and a blank c_billtype as "S", the same
					// defaults the insert uses.
					striomark = "I";
				} else {
					striomark = al_Tmp2.get(9).toString().trim();
				}
				// 发票类型
				if (al_Tmp2.get(10) == null || al_Tmp2.get(10).toString().trim().equals("")) {
					strbilltype = "S";
				} else {
					strbilltype = al_Tmp2.get(10).toString().trim();
				}

				// The bean's number is the trimmed input run through Utils.ProcQuotForPage.
				produceh.setManufactureordnum(Utils.ProcQuotForPage(manufactureordnum));
				produceh.setOrddate(strorddate);
				produceh.setOperator(stroperator);
				produceh.setOperatorman(stroperatorman);
				produceh.setManuplannum(strmanuplannum);
				produceh.setStatus(strstatus);
				produceh.setEx1(strex1);
				produceh.setEx2(strex2);
				produceh.setRemark(strremark);
				produceh.setIomark(striomark);
				produceh.setBilltype(strbilltype);

			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "getOneProducePlanh", "ProducePlanBean--->getOneProducePlanh():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->getOneProducePlanh():关闭数据库失败" + e.getMessage());
			}
		}

		return produceh;
	}

	/**
	 * 取得某个生产计划记录（明细）
	 * 
	 * @param String
	 *            manufactureordnum
	 * @return Vector (只包含ProducePlandBean) or null
	 */

	public Vector getProducePlandByManum(String manufactureordnum) {
		// Returns null when the number is blank and an empty Vector when no detail rows match.
		// Otherwise it returns one ProducePlandBean per row, in database order, since no order by
		// is given.
		Vector vct = null;
		ProducePlandBean produced = null;
		DBManipulation1 db = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();

		// 查询变量
		String strSql = "";
		// 返回值用变量
		String seqno = "";
		String goonum = "";
		String goonam = "";
		String standard = "";
		String unit = "";
		String slplanqty = "";
		String stockqty = "";
		String qty = "";
		String remark = "";
		String constdate = "";
		String constdateb = "";

		// 生产计划编号
		if (manufactureordnum == null) {
			manufactureordnum = "";
		} else {
			manufactureordnum = manufactureordnum.trim();
		}
		// Trimming and Utils.pasteStr run before the try block, so they are outside the error
		// logging.
		manufactureordnum = Utils.pasteStr(manufactureordnum);

		try {
			db = new DBManipulation1("usr");
			if (!manufactureordnum.equals("")) {
				vct = new Vector();

				strSql = "select "
						+ "c_seqno,"
						+ "c_goonum,"
						+ "c_goonam,"
						+ "c_standard,"
						+ "c_unit,"
						+ "c_slplanqty,"
						+ "c_stockqty,"
						+ "c_qty,"
						+ "c_remark,"
						+ "substring(c_constdate,1,10),"
						+ "substring(c_constdateb,1,10) "
						+ "from tbs_manufactureordd where isnull(c_manufactureordnum,'')='" 
						+ manufactureordnum + "'";

				// Eleven columns; the last two are the two dates, cut to 10 characters.
				al_Tmp = db.execSQL(strSql, 11);
				Iterator it = al_Tmp.iterator();
				while (it.hasNext()) {
					al_Tmp2 = (ArrayList) it.next();

					// seqno
					if (al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")) {
						seqno = "0";
					} else {
						seqno = al_Tmp2.get(0).toString().trim();
					}

					// goonum
					if (al_Tmp2.get(1) == null) {
						goonum = "";
					} else {
						goonum = al_Tmp2.get(1).toString().trim();
					}

					// goonam
					if (al_Tmp2.get(2) == null) {
						goonam = "";
					} else {
						goonam = al_Tmp2.get(2).toString().trim();
					}

					// standard
					if (al_Tmp2.get(3) == null) {
						standard = "";
					} else {
						standard = al_Tmp2.get(3).toString().trim();
					}

					// unit
					if (al_Tmp2.get(4) == null) {
						unit = "";
					} else {
						unit = al_Tmp2.get(4).toString().trim();
					}

					// slplanqty
					if (al_Tmp2.get(5) == null || al_Tmp2.get(5).toString().trim().equals("")) {
						slplanqty = "0";
					} else {
						slplanqty = al_Tmp2.get(5).toString().trim();
					}

					// stockqty
					if (al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("")) {
						stockqty = "0";
					} else {
						stockqty = al_Tmp2.get(6).toString().trim();
					}

					// qty
					if (al_Tmp2.get(7) == null || al_Tmp2.get(7).toString().trim().equals("")) {
						qty = "0";
					} else {
						qty = al_Tmp2.get(7).toString().trim();
					}

					// remark
					if (al_Tmp2.get(8) == null) {
						remark = "";
					} else {
						remark = al_Tmp2.get(8).toString().trim();
					}

					// constdate
					if (al_Tmp2.get(9) == null) {
						constdate = "";
					} else {
						constdate = al_Tmp2.get(9).toString().trim();
					}

					// constdateb
					if (al_Tmp2.get(10) == null) {
						constdateb = "";
					} else {
						constdateb = al_Tmp2.get(10).toString().trim();
					}

					produced = new ProducePlandBean();
					produced.setSeqno(seqno);
					produced.setGoonum(goonum);
					produced.setGoonam(goonam);
					produced.setStandard(standard);
					produced.setUnit(unit);
					produced.setSlplanqty(slplanqty);
					produced.setStockqty(stockqty);
					produced.setQty(qty);
					produced.setRemark(remark);
					produced.setConstdate(constdate);
					produced.setConstdateb(constdateb);
					vct.add(produced);

				}
			}
		} catch (Exception ex) {
			// Logged under the name getOneProducePland.
			log.writeLog("ERROR", "", "", "ProducePlanBean", "getOneProducePland", "ProducePlanBean--->getOneProducePland():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->getOneProducePland():关闭数据库失败" + e.getMessage());
			}
		}

		return vct;
	}

	/**
	 * 更新生产计划
	 * 
	 * @param manufactureordnum
	 * @param manufactureplannum
	 * @param status
	 * @param produceh
	 * @param produced
	 * @return boolean
	 */
	public boolean updOneProducePlan(String manufactureordnum,String manufactureplannum, String status,ProducePlanhBean produceh, Vector produced) {

		// Behaviour depends on status. For any value other than "0", it rewrites the header when
		// produceh is given, deletes every detail line and re-inserts those in produced, which
		// also resets plan quantities. For "0" (void), header and details stay as they are and
		// only the linked plan lines get c_planqty 0. A blank number does nothing and returns
		// true.
		DBManipulation1 db = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String strSql = "";
		String tmpcontractnum = "";
		boolean proflg = true;
		boolean updflg = true;
		boolean updflgh = true;
		boolean updflgd = true;

		try {
			db = new DBManipulation1("usr");
			// 表头、删除与重新插入明细及计划数量在同一事务中, 失败时原计划不变
			db.beginTrans();
			// 计划单号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			// 计划单号
			if (manufactureplannum == null) {
				manufactureplannum = "";
			} else {
				manufactureplannum = manufactureplannum.trim();
			}
			// 状态
			if (status == null) {
				status = "";
			} else {
				status = status.trim();
			}
			if (!manufactureordnum.equals("")) {
				if (produceh != null) {
					// The header is not rewritten when voiding; its status is presumably set
					// elsewhere, for example by setProducePlanStatus.
					if (!status.equals("0")) {
						updflgh = updOneProducePlanh(manufactureordnum, produceh);
					}
				}
				// 删除原明细后重新插入
				strSql = "delete DBA.tbs_manufactureordd where isnull(c_manufactureordnum,'')='"
						+ Utils.pasteStr(manufactureordnum) + "'";
				// The delete runs even when produced is null, so a null vector with a non-void
				// status leaves the plan with no detail lines.
				if (!status.equals("0")) {
					proflg = db.execUpdate(strSql);
				}
				if (produced != null) {
					if (!status.equals("0")) {
						// addOneProducePland also calls updManuPlandPlanQty with strsign false, so
						// the plan lines are reset from the new quantities.
						updflgd = addOneProducePland(manufactureordnum,manufactureplannum, produced);
					}
				}

				// 作废时复原订单数量
				if (status.equals("0") && produced != null) {

					// The plan number comes from the argument when given, otherwise from the
					// stored header's c_manufactureplannum. With neither, no quantities change and
					// updflg stays true.
					if (!manufactureplannum.equals("")) {
						updflg = updManuPlandPlanQty(manufactureplannum, produced, true);
					} else {
						strSql = "select c_manufactureplannum from DBA.tbs_manufactureordh where isnull(c_manufactureordnum,'')='"
								+ Utils.pasteStr(manufactureordnum) + "' ";

						al_Tmp = db.execSQL(strSql, 1);
						Iterator it = al_Tmp.iterator();
						if (it.hasNext()) {
							al_Tmp2 = (ArrayList) it.next();
							if (al_Tmp2.get(0) == null) {
								tmpcontractnum = "";
							} else {
								tmpcontractnum = al_Tmp2.get(0).toString().trim();
							}
						}
						if (!tmpcontractnum.equals("")) {
							// strsign true writes c_planqty = 0 for each line's seqno and skips
							// the reference check done for non-void updates.
							updflg = updManuPlandPlanQty(tmpcontractnum, produced, true);
						}
					}

				}

			}
			// commit is issued whatever the step flags hold; the flags only decide the return
			// value.
			db.commit();

			if (!proflg || !updflgh || !updflgd || !updflg) {
				return false;
			}

		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "updOneProducePlan", "ProducePlanBean--->updOneProducePlan():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->updOneProducePlan():关闭数据库失败" + e.getMessage());
			}
		}

		return true;

	}

	/**
	 * 更新生产计划主表记录
	 * 
	 * @param String
	 *            manufactureordnum,ProducePlanhBean produceh
	 * @return boolean
	 */
	public boolean updOneProducePlanh(String manufactureordnum, ProducePlanhBean produceh) {

		// Overwrites c_manufactureplannum, c_ex1, c_ex2, c_remark, c_iomark and c_billtype of the
		// matching header, leaving order date, operator and status untouched. Returns false
		// without SQL when the number is blank or produceh is null.
		DBManipulation1 db = null;
		// 变量
		String manuplannum = "";
		String ex1 = "";
		String ex2 = "";
		String remark = "";
		String iomark = "";
		String billtype = "";
		boolean updflg = false;
		// 用变量
		String strSql = "";

		try {
			db = new DBManipulation1("usr");

			// 生产计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);

			if (!manufactureordnum.equals("") && produceh != null) {
				/* 生产计划编号 */
				manuplannum = produceh.getManuplannum();
				if (manuplannum == null) {
					manuplannum = "";
				} else {
					manuplannum = manuplannum.trim();
				}
				manuplannum = Utils.pasteStr(manuplannum);

				/* 所属工厂 */
				ex1 = produceh.getEx1();
				if (ex1 == null) {
					ex1 = "";
				} else {
					ex1 = ex1.trim();
				}
				ex1 = Utils.pasteStr(ex1);

				/* 编计划的安装日期 */
				ex2 = produceh.getEx2();
				// A blank c_ex2 is written as the earliest-date literal, matching the insert, so
				// readers show it as empty.
				if (ex2 == null || ex2.equals("")) {
					ex2 = "1900-01-01";
				} else {
					ex2 = ex2.trim();
				}

				/* 备注 */
				remark = produceh.getRemark();
				if (remark == null) {
					remark = "";
				} else {
					remark = remark.trim();
				}
				remark = Utils.pasteStr(remark);
				/* 进出类型 */
				iomark = produceh.getIomark();
				// Here an empty string also falls back to "I", and below to "S", whereas
				// addOneProducePlanh replaces only null.
				if (iomark == null || iomark.equals("")) {
					iomark = "I";
				} else {
					iomark = iomark.trim();
				}
				/* 发票类型 */
				billtype = produceh.getBilltype();
				if (billtype == null || billtype.equals("")) {
					billtype = "S";
				} else {
					billtype = billtype.trim();
				}

				// Every matching header gets the same values; the where clause uses isnull, so a
				// blank number would match headers whose number is null, but that case is stopped
				// above.
				strSql = "update DBA.tbs_manufactureordh " + " set "

				+ " c_manufactureplannum='" + manuplannum + "'," + "c_ex1='" + ex1 + "'," + "c_ex2='" + Utils.pasteStr(ex2) + "'," + "c_remark='" + remark + "'," + "c_iomark='" + Utils.pasteStr(iomark) + "',"
						+ "c_billtype='" + Utils.pasteStr(billtype) + "'" + " where isnull(c_manufactureordnum,'')='" + manufactureordnum + "'";

				updflg = db.execUpdate(strSql);

			}

		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "updOneProducePlanh", "ProducePlanBean--->updOneProducePlanh():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->updOneProducePlanh():关闭数据库失败" + e.getMessage());
			}
		}

		return updflg;

	}

	/**
	 * 分页得到生产计划主表记录
	 * 
	 * @param pageCount页面记录数
	 * @param pageIndex页号
	 * @return HashMap
	 */

	public HashMap getAllProducePlanh(String bdate, String edate, int pageCount, int pageIndex, String ex1, 
			String manufactureordnum, String status, String helpmark, String IOmark, String usrid,
			String strwhere) {
		// Pages through header rows only, one per plan, with 10 strings per record, including the
		// status as a label. All matching rows are fetched and iterated, and only the slice for
		// pageIndex is copied. getProducePlanRecCount computes counts under the same filters.
		DBManipulation1 db = null;
		HashMap hm = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp1 = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList al = new ArrayList();
		ArrayList arraylist = new ArrayList();
		ArrayList stfinf= null;
		Vector vectorModprm = null;
		String strstfcod = "";   // 员工
		String prmflg = "F";       //是否有权限查询标志
		String stfcod = "";       //查询员工
		String tbdate ="";
		String tedate ="";
		int byear = 0;
		int eyear = 0;
		// 查询记录变量
		String strSql = "";
		// 查询状态变量
		String strStatus = "";
		int count = 0;
		String strHelpMark = "";
		String strEx1 = "";
		String strManum = "";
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
		
		try {
			hm = new HashMap();
			db = new DBManipulation1("usr");

			
			// No thirty-day marker here, so a "B" or "E" value fails parseInt and ends in
			// EJBException.
			if (bdate == null || bdate.equals("")) {
				tbdate = "1900-01-01";
			} else {
				// Same non-leap rule as the searches: 29 February in a year such as 1900 becomes
				// the 28th.
				byear = Integer.parseInt(bdate.trim().substring(0, 4));
				if ((byear % 4 != 0 || byear % 100 == 0) && byear % 400 != 0) {
					if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
						bdate = bdate.trim().substring(0, 8).trim() + "28";
					}
				}
				tbdate = bdate.trim();
			}

			if (edate == null || edate.equals("")) {
				tedate = "3000-01-01";
			} else {
				eyear = Integer.parseInt(edate.trim().substring(0, 4));
				if ((eyear % 4 != 0 || eyear % 100 == 0) && eyear % 400 != 0) {
					if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
						edate = edate.trim().substring(0, 8).trim() + "28";
					}
				}
				tedate = edate.trim();
			}
			
			/* 获取模块权限 */
			if (usrid == null) {
				usrid = "";
			} else {
				usrid = usrid.trim();
			}
			// Same permission rule as GapSearchProducePlan, with the header alias m.
			vectorModprm = usrPrmSesEJB.getModprm(usrid, "M0601", tenantID);
			if (vectorModprm != null && vectorModprm.size() > 0) {
				prmflg = vectorModprm.get(5).toString();
				if (prmflg == null || prmflg.equals("")) {
					prmflg = "F";
				} else {
					prmflg = prmflg.trim();
				}
			}

			
			/* 获取员工编号 */
			stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("", usrid));
			if (stfinf != null && stfinf.size() > 0) {
				if (stfinf.get(1) == null) {
					stfcod = "";
				} else {
					stfcod = stfinf.get(1).toString().trim();
				}
			}
		

			if (prmflg.equals("F")) {

				//查询该用户是否有所属机构权限
				strSql = "select 1 from tba_plantcod where isnull(c_plantdir,'')='" +stfcod +"' ";
				 
				// Only whether a row exists matters; it decides between the plant-based and the
				// operator-only limit.
				al_Tmp1 = db.execSQL(strSql, 1);
				Iterator it2 = al_Tmp1.iterator();
				if (it2.hasNext()) {
					strstfcod = " and (isnull(m.c_ex1,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='" +stfcod +"') or isnull(m.c_operator,'')='" + stfcod + "') ";
				}else{
					strstfcod = " and isnull(m.c_operator,'')='" + stfcod + "' ";
				}
			}

			//查询条件
			if (helpmark == null) {
				helpmark = "";
			} else {
				helpmark = helpmark.trim();
			}
			// helpmark passes through Utils.pasteStr and then Utils.specCharInSQL; the plant and
			// number filters here use only pasteStr.
			helpmark = Utils.pasteStr(helpmark);
			helpmark = Utils.specCharInSQL(helpmark);
			if (helpmark.equals("")) {
				strHelpMark = "";
			} else {
				// Case-insensitive partial match on four things: plan number,
				// c_manufactureplannum, plant name and operator name. The outer parentheses keep
				// the ors together, so the group combines with the other conditions by and.
				strHelpMark = " and (lower(isnull(m.c_manufactureordnum,'')) like lower('%" + helpmark + "%')"
						// 检索字段
						+ " or lower(isnull(m.c_manufactureplannum,'')) like lower('%" + helpmark + "%') "
						// 检索字段
						+ " or lower(isnull((select p.c_plantnam from tba_plantcod as p where m.c_ex1 = p.c_plantcod),'')) like lower('%" + helpmark + "%') "
						// 检索字段
						+ " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator),'')) like lower('%" + helpmark + "%')) ";

			}
			

			// 所属工厂
			if (ex1 == null) {
				ex1 = "";
			} else {
				ex1 = ex1.trim();
			}
			ex1 = Utils.pasteStr(ex1);
			if (ex1.equals("")) {
				strEx1 = "";
			} else {
				// Exact match on the plant code; the keyword search below can cancel it.
				strEx1 = " and m.c_ex1='" + ex1 + "' ";
			}

			// 计划编号
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);
			if (manufactureordnum.equals("")) {
				strManum = "";
			} else {
				strManum = " and isnull(m.c_manufactureordnum,'')='" + manufactureordnum + "' ";
			}
			
			if (status == null) {
				status = "";
			} else {
				status = status.trim();
			}
			// A given status filters to that value only. With none, void plans (status '0') are
			// excluded, so they are listed only when "0" is asked for.
			if (!status.equals("")) {
				strStatus = " and (isnull(m.c_status,'')='" + Utils.pasteStr(status) + "') ";
			} else {
				// 默认不含作废记录
				strStatus = " and isnull(m.c_status,'')!='0' ";
			}
			if (IOmark == null) {
				IOmark = "";
			} else {
				IOmark = IOmark.trim();
			}
			// IOmark is reused to hold the finished SQL fragment. A blank value stays empty and
			// adds nothing.
			if (!IOmark.equals("")) {
				IOmark = " and isnull(m.c_iomark,'')='" + Utils.pasteStr(IOmark) + "' ";
			}

			// 默认排序
			if (strwhere == null || strwhere.equals("")) {
				// strwhere is appended as the last part of the statement, so a caller value must
				// be a complete tail, including its own order by. A blank value gives newest order
				// date first, then number descending.
				strwhere = " order by m.c_orddate desc,m.c_manufactureordnum desc ";
			} else {
				strwhere = strwhere.trim();
			}
			
			// A keyword search drops the plant and number filters but keeps the date range,
			// permission, status and IO filters.
			if (!strHelpMark.equals("")) {
				// 如果进行了模糊查询则取消其它查询
				strEx1 = "";
				strManum = "";
			}

			// 执行查询
			strSql = "select "
					+ "m.c_manufactureordnum,"
					+ "substring(m.c_orddate,1,10),"
					+ "m.c_operator,"
					+ "(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = m.c_operator),"
					+ "m.c_status,"
					+ "m.c_ex1," 
					+ "substring(m.c_ex2,1,10)," 
					+ "m.c_remark," 
					+ "m.c_iomark,"
					+ "(select pt.c_plantnam from tba_plantcod as pt where m.c_ex1 = pt.c_plantcod) as ex1nam " 
					+ " from DBA.tbs_manufactureordh as m where "
					+ "m.c_orddate between '" + Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "' "
					+ strstfcod + strEx1 + strManum + strStatus + IOmark 
					+ strHelpMark 
					+ strwhere;
			// Ten columns; the tenth is the plant name.
			al_Tmp = db.execSQL(strSql, 10);
			Iterator it = al_Tmp.iterator();
			while (it.hasNext()) {
				al = new ArrayList();
				al_Tmp2 = (ArrayList) it.next();
				// Keeps rows whose zero-based position is in [pageCount*(pageIndex-1),
				// pageCount*pageIndex). With pageCount 20 and pageIndex 3, rows 40 to 59 are kept.
				// pageIndex 1 starts at row 0, and pageIndex 0 or less selects nothing.
				if (count >= pageCount * (pageIndex - 1) && count < pageCount * pageIndex) {

					// 单据编号
					if (al_Tmp2.get(0) == null) {
						strmanufactureordnum = "";
					} else {
						strmanufactureordnum = al_Tmp2.get(0).toString().trim();
					}

					// 订单日期
					if (al_Tmp2.get(1) == null || al_Tmp2.get(1).toString().trim().equals("1900-01-01")) {
						strorddate = "";
					} else {
						strorddate = al_Tmp2.get(1).toString().trim();
					}
					// 操作员
					if (al_Tmp2.get(2) == null) {
						stroperator = "";
					} else {
						stroperator = al_Tmp2.get(2).toString().trim();
					}
					// 操作员
					if (al_Tmp2.get(3) == null) {
						stroperatorman = "";
					} else {
						stroperatorman = al_Tmp2.get(3).toString().trim();
					}
					// 状态
					if (al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("")) {
						strstatus = "录入";
					} else {
						// Status codes map to labels: 0 作废 (void), 1 录入 (entered), 2 确认
						// (confirmed), 3 部分入库 (partly stocked in), 4 生产完成 (production finished).
						// Blank or unknown codes show as 录入, and a non-numeric code makes parseInt
						// throw.
						switch (Integer.parseInt(al_Tmp2.get(4).toString().trim())) {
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
							strstatus = "部分入库";
							break;
						case 4:
							strstatus = "生产完成";
							break;
						default:
							strstatus = "录入";
							break;
						}
					}
					// 所属工厂
					if (al_Tmp2.get(5) == null) {
						strex1 = "";
					} else {
						strex1 = al_Tmp2.get(5).toString().trim();
					}
					// 计划安装日期
					if (al_Tmp2.get(6) == null || al_Tmp2.get(6).toString().trim().equals("1900-01-01")) {
						strex2 = "";
					} else {
						strex2 = al_Tmp2.get(6).toString().trim();
					}
					// 备注
					if (al_Tmp2.get(7) == null) {
						strremark = "";
					} else {
						strremark = al_Tmp2.get(7).toString().trim();
					}
					// 进出类型
					if (al_Tmp2.get(8) == null || al_Tmp2.get(8).toString().trim().equals("")) {
						// A blank c_iomark is shown as "I", the same default the insert uses.
						striomark = "I";
					} else {
						striomark = al_Tmp2.get(8).toString().trim();
					}
					// 工厂名称
					if (al_Tmp2.get(9) == null) {
						strex1nam = "";
					} else {
						strex1nam = al_Tmp2.get(9).toString().trim();
					}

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
				// count advances for every fetched row, inside or outside the page, so it is
				// always the row's absolute position.
				count++;
			}
			hm.put("Record", arraylist);
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "getAllProducePlanh", "ProducePlanBean--->getAllProducePlanh():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->getAllProducePlanh():关闭数据库失败" + e.getMessage());
			}
		}
		return hm;
	}

	/**
	 * 设置生产计划主表状态, 其中 0--作废
	 * 
	 * @return boolean
	 */
	public boolean setProducePlanStatus(String manufactureordnum, String status) {
		// Writes status to the matching header and returns execUpdate's result. A blank number
		// returns false with no SQL, and a null status is written as an empty string.
		DBManipulation1 db = null;
		String strSql = "";
		boolean updflg = false;

		try {
			db = new DBManipulation1("usr");

			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);

			if (!manufactureordnum.equals("")) {

				if (status == null) {
					status = "";
				} else {
					status = status.trim();
				}

				strSql = "update DBA.tbs_manufactureordh set " + "c_status='" + Utils.pasteStr(status) + "'" + " where isnull(c_manufactureordnum,'')='" + manufactureordnum + "'";
				updflg = db.execUpdate(strSql);
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "setProducePlanStatus", "ProducePlanBean--->setProducePlanStatus():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->setProducePlanStatus():关闭数据库失败" + e.getMessage());
			}
		}
		return updflg;
	}

	/**
	 * 查看订单是否存在
	 * 
	 * return boolean
	 */

	public boolean chkManumExistOrNot(String manufactureordnum) {
		// True when at least one header has this number. A blank number is still queried, and
		// because of isnull it then matches headers whose number is null.
		DBManipulation1 db = null;
		ArrayList al_Tmp = new ArrayList();
		boolean existflag = false;
		String strSql = "";

		try {
			db = new DBManipulation1("usr");
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);
			strSql = "select 1 from DBA.tbs_manufactureordh " + " where isnull(c_manufactureordnum,'')='" + manufactureordnum + "' ";
			al_Tmp = db.execSQL(strSql, 1);
			Iterator it = al_Tmp.iterator();
			if (it.hasNext()) {
				existflag = true;
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "chkManumExistOrNot", "ProducePlanBean--->chkManumExistOrNot():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->chkManumExistOrNot():关闭数据库失败" + e.getMessage());
			}
		}
		return existflag;
	}

	/**
	 * 获取各种状态的记录数
	 * 
	 * @return String[]
	 */
	public String[] getProducePlanRecCount(String bdate, String edate, String ex1, String manufactureordnum, String helpmark, String IOmark, String usrid) {
		// Returns six counts as strings, using the same date, permission, plant, number, IO and
		// keyword filters as getAllProducePlanh. Index 0 counts all non-void plans, and indexes 1
		// to 5 count statuses 0 to 4. For 7 entered, 2 confirmed and 1 void, the result is 9, 1,
		// 7, 2, 0, 0.
		DBManipulation1 db = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp1 = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList stfinf= null;
		Vector vectorModprm = null;
		// 查询记录变量
		String strstfcod = "";   // 员工
		String prmflg = "F";       //是否有权限查询标志
		String stfcod = "";       //查询员工
		String strSql = "";
		// 查询状态变量
		String strEx1 = "";
		String strManum = "";
		String strHelpMark = "";
		// Every slot starts at "0", so a query that returns no row leaves a valid number in place.
		String[] status = { "0", "0", "0", "0", "0", "0" };
		int count = 0;
		String tbdate ="";
		String tedate ="";
		int byear = 0;
		int eyear = 0;

		try {
			db = new DBManipulation1("usr");
			// No thirty-day marker here either; dates must be blank or in yyyy-MM-dd form.
			if (bdate == null || bdate.equals("")) {
				tbdate = "1900-01-01";
			} else {
				byear = Integer.parseInt(bdate.trim().substring(0, 4));
				if ((byear % 4 != 0 || byear % 100 == 0) && byear % 400 != 0) {
					if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
						bdate = bdate.trim().substring(0, 8).trim() + "28";
					}
				}
				tbdate = bdate.trim();
			}

			if (edate == null || edate.equals("")) {
				tedate = "3000-01-01";
			} else {
				eyear = Integer.parseInt(edate.trim().substring(0, 4));
				if ((eyear % 4 != 0 || eyear % 100 == 0) && eyear % 400 != 0) {
					if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
						edate = edate.trim().substring(0, 8).trim() + "28";
					}
				}
				tedate = edate.trim();
			}
			
			/* 获取模块权限 */
			if (usrid == null) {
				usrid = "";
			} else {
				usrid = usrid.trim();
			}
			vectorModprm = usrPrmSesEJB.getModprm(usrid, "M0601", tenantID);
			if (vectorModprm != null && vectorModprm.size() > 0) {
				prmflg = vectorModprm.get(5).toString();
				if (prmflg == null || prmflg.equals("")) {
					prmflg = "F";
				} else {
					prmflg = prmflg.trim();
				}
			}

			
			/* 获取员工编号 */
			stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("", usrid));
			if (stfinf != null && stfinf.size() > 0) {
				if (stfinf.get(1) == null) {
					stfcod = "";
				} else {
					stfcod = stfinf.get(1).toString().trim();
				}
			}
		

			// Same permission rule as the list method, with the header alias m.
			if (prmflg.equals("F")) {

				//查询该用户是否有所属机构权限
				strSql = "select 1 from tba_plantcod where isnull(c_plantdir,'')='" +stfcod +"' ";
				 
				al_Tmp1 = db.execSQL(strSql, 1);
				Iterator it2 = al_Tmp1.iterator();
				if (it2.hasNext()) {
					strstfcod = " and (isnull(m.c_ex1,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='" +stfcod +"') or isnull(m.c_operator,'')='" + stfcod + "') ";
				}else{
					strstfcod = " and isnull(m.c_operator,'')='" + stfcod + "' ";
				}
			}

			
			//查询条件 
			if (helpmark == null) {
				helpmark = "";
			} else {
				helpmark = helpmark.trim();
			}
			// Same order as getAllProducePlanh: pasteStr first, then specCharInSQL.
			helpmark = Utils.pasteStr(helpmark);
			helpmark = Utils.specCharInSQL(helpmark);
			if (helpmark.equals("")) {
				strHelpMark = "";
			} else {
				strHelpMark = " and (lower(isnull(m.c_manufactureordnum,'')) like lower('%" + helpmark + "%')"
						// 检索字段
						+ " or lower(isnull(m.c_manufactureplannum,'')) like lower('%" + helpmark + "%') "
						// 检索字段
						+ " or lower(isnull((select p.c_plantnam from tba_plantcod as p where m.c_ex1 = p.c_plantcod),'')) like lower('%" + helpmark + "%') "
						// 检索字段
						+ " or lower(isnull((select s.c_stfnam from ta_stfcod as s where s.c_stfnum = m.c_operator),'')) like lower('%" + helpmark + "%')) ";
			}

			// 所属工厂
			// 处理查询条件
			if (ex1 == null) {
				ex1 = "";
			} else {
				ex1 = ex1.trim();
			}
			ex1 = Utils.pasteStr(ex1);
			if (ex1.equals("")) {
				strEx1 = "";
			} else {
				strEx1 = " and isnull(m.c_ex1,'')='" + ex1 + "' ";
			}

			// 计划订单
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);
			if (manufactureordnum.equals("")) {
				strManum = "";
			} else {
				// The column is unqualified, but with only m in the from clause it refers to
				// m.c_manufactureordnum.
				strManum = " and isnull(c_manufactureordnum,'')='" + manufactureordnum + "' ";
			}
			if (IOmark == null) {
				IOmark = "";
			} else {
				IOmark = IOmark.trim();
			}
			if (!IOmark.equals("")) {
				IOmark = " and isnull(m.c_iomark,'')='" + Utils.pasteStr(IOmark) + "' ";
			}
			// As in getAllProducePlanh, a keyword search drops the plant and number filters.
			if (!strHelpMark.equals("")) {
				// 如果进行了模糊查询则取消其它查询
				strEx1 = "";
				strManum = "";
			}

			// 不含作废记录的总数
			strSql = "SELECT count(*) FROM DBA.tbs_manufactureordh as m where "
					+ "m.c_orddate between '" + Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "' "
					+ "and isnull(m.c_status,'')!='0' " 
					+ strstfcod + strEx1 + strManum
					+ IOmark + strHelpMark;
			// 处理查询结果
			al_Tmp = db.execSQL(strSql, 1);
			Iterator it = al_Tmp.iterator();
			if (it.hasNext()) {
				al_Tmp2 = (ArrayList) it.next();
				if (al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")) {
					status[count] = "0";
				} else {
					status[count] = al_Tmp2.get(0).toString().trim();
				}
				// count moves only when a row comes back. count(*) always returns one row, so slot
				// i+1 holds the count for status i.
				count++;
			}
			// 状态0到4各自的记录数
			for (int i = 0; i < 5; i++) {

				// i runs 0 to 4 and is written into the status condition, so five more queries run
				// after the total.
				strSql = "SELECT count(*) FROM DBA.tbs_manufactureordh as m where "
						+ "m.c_orddate between '" + Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "' "
						+ "and isnull(m.c_status,'')='" + i + "' " 
						+ strstfcod + strEx1 + strManum
						+ IOmark + strHelpMark;
				// 处理查询结果
				al_Tmp = db.execSQL(strSql, 1);
				Iterator it2 = al_Tmp.iterator();
				if (it2.hasNext()) {
					al_Tmp2 = (ArrayList) it2.next();
					if (al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("")) {
						status[count] = "0";
					} else {
						status[count] = al_Tmp2.get(0).toString().trim();
					}
					count++;
				}
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "getProducePlanRecCount", "ProducePlanBean--->getProducePlanRecCount():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->getProducePlanRecCount():关闭数据库失败" + e.getMessage());
			}
		}
		return status;
	}

	/**
	 * 分页查询生产计划及其明细
	 * 
	 * @param pageCount页面记录数
	 * @param pageIndex页号
	 * @return HashMap
	 */

	public HashMap searchAllProducePlan(String manufactureordnum,String bdate, String edate, String operator, String plantcod, String manuplannum, String goods,int pageCount, int pageIndex, String usrid) {
		// Pages through header-plus-detail rows with 18 strings per record: header fields first,
		// then goods number, name, standard, unit, the three quantities and the detail remark.
		// Filters are a partial match on plan number and c_manufactureplannum, an exact plant and
		// operator, and a goods keyword. Unlike getAllProducePlanh there is no status filter, so
		// void plans appear too.
		DBManipulation1 db = null;
		HashMap hm = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp1 = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		ArrayList al = new ArrayList();
		ArrayList arraylist = new ArrayList();
		ArrayList stfinf= null;
		Vector vectorModprm = null;
		String tbdate ="";
		String tedate ="";
		int byear = 0;
		int eyear = 0;
		// 查询记录变量
		String strSql = "";
		int count = 0;
		String prmflg = "F";     //是否有权限查询标志
		String stfcod = "";      //查询员工
		String strManufactureordnum = "";
		String strPlantcod = "";
		String strManuplannum = "";
		String strOperator = "";
		String strGoods = "";
		String strmanufactureordnum = "";
		String strorddate = "";
		String stroperator = "";
		String stroperatorman = "";
		String strstatus = "";
		String strmanuplannum = "";  //生产计划编号
		String strex1nam = "";
		String strex2 = "";
		String strremark = "";
		String striomark = "";
		String goonum = "";
		String goonam = "";
		String standard = "";
		String unit = "";
		String slplanqty = "";
		String stockqty = "";
		String qty = "";
		String strremarkd = "";
		String strstfcod = "";
		
		try {
			hm = new HashMap();
			db = new DBManipulation1("usr");
			// 默认日期一个月以内
			String datetime1 = "";
			String datetimebefor = "";
			// Same thirty-day marker as the other searches.
			if ("B".equals(bdate) || "E".equals(edate)) {
				Date b = new Date();
				datetime1 =new Timestamp(b.getTime()).toString();
				datetime1 = datetime1.substring(0, 10);
				long bgo = b.getTime();

				Date dates = new Date(bgo - (long) 30 * 24 * 3600 * 1000);
				SimpleDateFormat ffs = new SimpleDateFormat("yyyy-MM-dd");
				datetimebefor = ffs.format(dates);
				bdate = datetimebefor;
				edate = datetime1;

			}
			
			
			// Same blank-bound defaults and non-leap adjustment as above.
			if (bdate == null || bdate.equals("")) {
				tbdate = "1900-01-01";
			} else {
				byear = Integer.parseInt(bdate.trim().substring(0, 4));
				if ((byear % 4 != 0 || byear % 100 == 0) && byear % 400 != 0) {
					if (bdate.trim().substring(5, 7).trim().equals("02") && bdate.trim().substring(8, 10).trim().equals("29")) {
						bdate = bdate.trim().substring(0, 8).trim() + "28";
					}
				}
				tbdate = bdate.trim();
			}

			if (edate == null || edate.equals("")) {
				tedate = "3000-01-01";
			} else {
				eyear = Integer.parseInt(edate.trim().substring(0, 4));
				if ((eyear % 4 != 0 || eyear % 100 == 0) && eyear % 400 != 0) {
					if (edate.trim().substring(5, 7).trim().equals("02") && edate.trim().substring(8, 10).trim().equals("29")) {
						edate = edate.trim().substring(0, 8).trim() + "28";
					}
				}
				tedate = edate.trim();
			}
			
			
			/* 获取模块权限 */
			if (usrid == null) {
				usrid = "";
			} else {
				usrid = usrid.trim();
			}
			// Same permission lookup; the vector must hold at least six elements when non-empty.
			vectorModprm = usrPrmSesEJB.getModprm(usrid, "M0601", tenantID);
			if (vectorModprm != null && vectorModprm.size() > 0) {
				prmflg = vectorModprm.get(5).toString();
				if (prmflg == null || prmflg.equals("")) {
					prmflg = "F";
				} else {
					prmflg = prmflg.trim();
				}
			}

			
			/* 获取员工编号 */
			stfinf = new ArrayList(usrPrmSesEJB.getUsrNamStf("", usrid));
			if (stfinf != null && stfinf.size() > 0) {
				if (stfinf.get(1) == null) {
					stfcod = "";
				} else {
					stfcod = stfinf.get(1).toString().trim();
				}
			}
		

			if (prmflg.equals("F")) {

				//查询该用户是否有所属机构权限
				strSql = "select 1 from tba_plantcod where isnull(c_plantdir,'')='" +stfcod +"' ";
				 
				al_Tmp1 = db.execSQL(strSql, 1);
				Iterator it2 = al_Tmp1.iterator();
				if (it2.hasNext()) {
					// Alias ch here; otherwise the same permission rule as the other searches.
					strstfcod = " and (isnull(ch.c_ex1,'')=any(select c_plantcod from tba_plantcod where isnull(c_plantdir,'')='" +stfcod +"') or isnull(ch.c_operator,'')='" + stfcod + "') ";
				}else{
					strstfcod = " and isnull(ch.c_operator,'')='" + stfcod + "' ";
				}
			}

			//查询条件
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);
			// pasteStr and then specCharInSQL are applied to every filter value in this method.
			manufactureordnum = Utils.specCharInSQL(manufactureordnum);
			if (manufactureordnum.equals("")) {
				strManufactureordnum = "";
			} else {
				// Partial match; c_manufactureplannum below works the same way, while plant and
				// operator must match exactly.
				strManufactureordnum = " and isnull(ch.c_manufactureordnum,'') like '%" + manufactureordnum + "%' ";
			}

			if (plantcod == null) {
				plantcod = "";
			} else {
				plantcod = plantcod.trim();
			}
			plantcod = Utils.pasteStr(plantcod);
			plantcod = Utils.specCharInSQL(plantcod);
			if (plantcod.equals("")) {
				strPlantcod = "";
			} else {
				strPlantcod = " and isnull(ch.c_ex1,'')='" + plantcod + "' ";
			}

			if (manuplannum == null) {
				manuplannum = "";
			} else {
				manuplannum = manuplannum.trim();
			}
			manuplannum = Utils.pasteStr(manuplannum);
			manuplannum = Utils.specCharInSQL(manuplannum);
			if (manuplannum.equals("")) {
				strManuplannum = "";
			} else {
				strManuplannum = " and isnull(ch.c_manufactureplannum,'') like '%" + manuplannum + "%' ";
			}
			
			if (operator == null) {
				operator = "";
			} else {
				operator = operator.trim();
			}
			operator = Utils.pasteStr(operator);
			operator = Utils.specCharInSQL(operator);
			if (operator.equals("")) {
				strOperator = "";
			} else {
				strOperator = " and isnull(ch.c_operator,'')='" + operator + "' ";
			}
			
			if (goods == null) {
				goods = "";
			} else {
				goods = goods.trim();
			}
			goods = Utils.pasteStr(goods);
			goods = Utils.specCharInSQL(goods);
			// Without a goods keyword, the *= operator joins details to headers as a left outer
			// join, so plans with no lines still appear with empty goods fields. With a keyword
			// the join is inner, and a row is kept when goods name, number or standard contains
			// the keyword, ignoring case.
			if (goods.equals("")) {
				// 无货物条件时外连接明细表
				strGoods = " and ch.c_manufactureordnum *= isnull(cd.c_manufactureordnum,'')";
			} else {
				strGoods = " and ch.c_manufactureordnum = isnull(cd.c_manufactureordnum,'') and (lower(isnull(cd.c_goonam,'')) like lower('%" + goods + "%') "
						     + " or lower(isnull(cd.c_goonum,'')) like lower('%" + goods + "%') "
				             + " or lower(isnull(cd.c_standard,'')) like lower('%" + goods + "%')) ";
			}

			// 执行查询
			strSql = "select "
					+ "ch.c_manufactureordnum,"
					+ "substring(ch.c_orddate,1,10),"
					+ "ch.c_operator,"
					+ "(select st.c_stfnam from ta_stfcod as st where st.c_stfnum = ch.c_operator) as operatorman,"
					+ "ch.c_status,"
					+ "substring(ch.c_ex2,1,10),"
					+ "ch.c_manufactureplannum,"
					+ "ch.c_ex1," 
					+ "ch.c_remark," 
					+ "ch.c_iomark,"
					+ "(select pc.c_plantnam from tba_plantcod as pc where pc.c_plantcod = ch.c_ex1) as plantnam," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_goonum else '' endif as c_goonum," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_goonam else '' endif as c_goonam," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_standard else '' endif as c_standard," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_unit else '' endif as c_unit," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_slplanqty else '' endif as c_slplanqty," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_stockqty else '' endif as c_stockqty," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_qty else '' endif as c_qty," 
					+ "if((select count(1) from tbs_manufactureordd as cd where cd.c_manufactureordnum=ch.c_manufactureordnum )>0) then cd.c_remark else '' endif as c_remark "
					+ "from DBA.tbs_manufactureordh as ch , DBA.tbs_manufactureordd as cd " 
					+ "where ch.c_orddate between '"	+ Utils.pasteStr(tbdate) + "' and '" + Utils.pasteStr(tedate) + "' "
					+ strManufactureordnum + strPlantcod + strManuplannum
					+ strOperator + strGoods + strstfcod 
					+ " order by ch.c_orddate desc , ch.c_manufactureordnum desc";

			
			// 19 columns, matching the select list.
			al_Tmp = db.execSQL(strSql, 19);
			Iterator it = al_Tmp.iterator();
			while (it.hasNext()) {
				al = new ArrayList();
				al_Tmp2 = (ArrayList) it.next();
				// Same paging window as getAllProducePlanh, but counted over detail-level rows, so
				// a plan with several lines can span two pages.
				if (count >= pageCount * (pageIndex - 1)
						&& count < pageCount * pageIndex) {

					// 单据编号
					if (al_Tmp2.get(0) == null) {
						strmanufactureordnum = "";
					} else {
						strmanufactureordnum = al_Tmp2.get(0).toString().trim();
					}

					// 订单日期
					if (al_Tmp2.get(1) == null
							|| al_Tmp2.get(1).toString().trim().equals(
									"1900-01-01")) {
						strorddate = "";
					} else {
						strorddate = al_Tmp2.get(1).toString().trim();
					}
					// 操作员
					if (al_Tmp2.get(2) == null) {
						stroperator = "";
					} else {
						stroperator = al_Tmp2.get(2).toString().trim();
					}
					// 操作员
					if (al_Tmp2.get(3) == null) {
						stroperatorman = "";
					} else {
						stroperatorman = al_Tmp2.get(3).toString().trim();
					}
					// 状态
					if (al_Tmp2.get(4) == null || al_Tmp2.get(4).toString().trim().equals("")) {
						// Same status labels as getAllProducePlanh.
						strstatus = "录入";
					} else {
						switch (Integer.parseInt(al_Tmp2.get(4).toString().trim())) {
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
							strstatus = "部分入库";
							break;
						case 4:
							strstatus = "生产完成";
							break;
						default:
							strstatus = "录入";
							break;
						}
					}
					// 计划安装日期
					if (al_Tmp2.get(5) == null
							|| al_Tmp2.get(5).toString().trim()
									.equals("1900-01-01")) {
						strex2 = "";
					} else {
						strex2 = al_Tmp2.get(5).toString().trim();
					}
					// 生产计划编号
					if (al_Tmp2.get(6) == null) {
						strmanuplannum = "";
					} else {
						strmanuplannum = al_Tmp2.get(6).toString().trim();
					}
					// 备注
					if (al_Tmp2.get(8) == null) {
						strremark = "";
					} else {
						strremark = al_Tmp2.get(8).toString().trim();
					}
					// 进出类型
					if (al_Tmp2.get(9) == null) {
						// Here a null c_iomark gives an empty string, while getAllProducePlanh
						// substitutes "I".
						striomark = "";
					} else {
						striomark = al_Tmp2.get(9).toString().trim();
					}
					// 工厂名称
					if (al_Tmp2.get(10) == null) {
						strex1nam = "";
					} else {
						strex1nam = al_Tmp2.get(10).toString().trim();
					}
					// 货物编号
					if (al_Tmp2.get(11) == null) {
						goonum = "";
					} else {
						goonum = al_Tmp2.get(11).toString().trim();
					}
					// 货品名称
					if (al_Tmp2.get(12) == null) {
						goonam = "";
					} else {
						goonam = al_Tmp2.get(12).toString().trim();
					}
					// 规格型号
					if (al_Tmp2.get(13) == null) {
						standard = "";
					} else {
						standard = al_Tmp2.get(13).toString().trim();
					}
					// 计量单位
					if (al_Tmp2.get(14) == null) {
						unit = "";
					} else {
						unit = al_Tmp2.get(14).toString().trim();
					}
					// 计划数量
					if (al_Tmp2.get(15) == null) {
						// Quantities stay as returned, decimals included, and null becomes an
						// empty string rather than "0".
						slplanqty = "";
					} else {
						slplanqty = al_Tmp2.get(15).toString().trim();
					}
					// 已通知数量
					if (al_Tmp2.get(16) == null) {
						stockqty = "";
					} else {
						stockqty = al_Tmp2.get(16).toString().trim();
					}
					// 下计划数量
					if (al_Tmp2.get(17) == null) {
						qty = "";
					} else {
						qty = al_Tmp2.get(17).toString().trim();
					}
					// 备注
					if (al_Tmp2.get(18) == null) {
						strremarkd = "";
					} else {
						strremarkd = al_Tmp2.get(18).toString().trim();
					}

					// The record order differs from the select list: the plant code at index 7 is
					// not copied, and the plant name follows c_iomark.
					al.add(strmanufactureordnum);
					al.add(strorddate);
					al.add(stroperator);
					al.add(stroperatorman);
					al.add(strstatus);
					al.add(strex2);
					al.add(strmanuplannum);
					al.add(strremark);
					al.add(striomark);
					al.add(strex1nam);
					al.add(goonum);
					al.add(goonam);
					al.add(standard);
					al.add(unit);
					al.add(slplanqty);
					al.add(stockqty);
					al.add(qty);
					al.add(strremarkd);

					arraylist.add(al);
				}
				count++;
			}
			hm.put("Record", arraylist);
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "searchAllProducePlan", "ProducePlanBean--->searchAllProducePlan():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->searchAllProducePlan():关闭数据库失败" + e.getMessage());
			}
		}
		return hm;
	}

	/**
	 * 得到生产计划主表打印记录
	 * 
	 * @param manufactureordnum
	 * @return HashMap
	 */

	public HashMap getManuordPrint(String manufactureordnum) {
		// Returns at most one record of six strings for the print header, with "columns" naming
		// them. Position 3, labelled contractnum, holds c_manufactureplannum, and the last
		// position holds the plant name, not the code. An unknown number gives an empty Record
		// list.
		DBManipulation1 db = null;
		HashMap hm = new HashMap();
		ArrayList arraylist = new ArrayList();
		String strcolumns = "";
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String strSql = "";
		String orddate = "";
		String operatorman = "";
		String manuplannum = "";
		String ex2 = "";
		String ex1 = "";

		try {
			db = new DBManipulation1("usr");

			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);

			strSql = "select subString(manu.c_orddate,1,10),"
				    + "(select s.c_stfnam from ta_stfcod as s where s.c_stfnum = manu.c_operator) as operatorman,"
					+ "manu.c_manufactureplannum,"
					+ "subString(manu.c_ex2,1,10),"
					+ "(select td.c_plantnam from tba_plantcod as td where td.c_plantcod=manu.c_ex1) as ex1 "
					+ "from DBA.tbs_manufactureordh as manu "
					+ "where isnull(manu.c_manufactureordnum,'')='" + manufactureordnum + "'";

			// Five columns; both dates are cut to 10 characters and compared with the earliest
			// literal to blank them.
			al_Tmp = db.execSQL(strSql, 5);
			Iterator it = al_Tmp.iterator();
			if (it.hasNext()) {
				ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList) it.next();

				if (al_Tmp2.get(0) == null || al_Tmp2.get(0).toString().trim().equals("1900-01-01")) {
					orddate = "";
				} else {
					orddate = al_Tmp2.get(0).toString().trim();
				}

				if (al_Tmp2.get(1) == null) {
					operatorman = "";
				} else {
					operatorman = al_Tmp2.get(1).toString().trim();
				}

				if (al_Tmp2.get(2) == null) {
					manuplannum = "";
				} else {
					manuplannum = al_Tmp2.get(2).toString().trim();
				}

				if (al_Tmp2.get(3) == null || al_Tmp2.get(3).toString().trim().equals("1900-01-01")) {
					ex2 = "";
				} else {
					ex2 = al_Tmp2.get(3).toString().trim();
				}

				if (al_Tmp2.get(4) == null) {
					ex1 = "";
				} else {
					ex1 = al_Tmp2.get(4).toString().trim();
				}

				// The first value is the caller's number after trimming and Utils.pasteStr, not a
				// column from the row.
				al.add(manufactureordnum);
				al.add(orddate);
				al.add(operatorman);
				al.add(manuplannum);
				al.add(ex2);
				al.add(ex1);

				arraylist.add(al);
			}

			// columns
			strcolumns = "manufactureordnum,orddate,operatorman,contractnum,ex2,ex1";
			// The columns string is put even when Record is empty.
			hm.put("Record", arraylist);
			hm.put("columns", strcolumns);

		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "getManuordPrint", "ProducePlanBean--->getManuordPrint():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->getManuordPrint():关闭数据库失败" + e.getMessage());
			}
		}

		return hm;
	}

	/**
	 * 得到生产计划明细打印记录
	 * 
	 * @param manufactureordnum
	 * @return HashMap
	 */

	public HashMap getManuordDetilPrint(String manufactureordnum) {
		// Returns one record of eight strings per detail line, in database order, since no order
		// by is given. Nulls become empty strings, quantities included; nothing defaults to "0".
		DBManipulation1 db = null;
		HashMap hm = new HashMap();
		ArrayList arraylist = new ArrayList();
		String strcolumns = "";
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String strSql = "";
		String seqno = "";
		String goonum = "";
		String goonam = "";
		String standard = "";
		String unit = "";
		String slplanqty = "";
		String stockqty = "";
		String qty = "";

		try {
			db = new DBManipulation1("usr");

			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);

			strSql = "select "
					+ "c_seqno,"
					+ "c_goonum,"
					+ "c_goonam,"
					+ "c_standard,"
					+ "c_unit,"
					+ "c_slplanqty,"
					+ "c_stockqty,"
					+ "c_qty "
					+ " from tbs_manufactureordd where isnull(c_manufactureordnum,'')='"
					+ manufactureordnum + "'";

			// Eight columns, in the same order as strcolumns below.
			al_Tmp = db.execSQL(strSql, 8);
			Iterator it = al_Tmp.iterator();
			while (it.hasNext()) {
				ArrayList al = new ArrayList();
				al_Tmp2 = (ArrayList) it.next();

				// seqno
				if (al_Tmp2.get(0) == null) {
					seqno = "";
				} else {
					seqno = al_Tmp2.get(0).toString().trim();
				}

				// goonum
				if (al_Tmp2.get(1) == null) {
					goonum = "";
				} else {
					goonum = al_Tmp2.get(1).toString().trim();

				}

				// goonam
				if (al_Tmp2.get(2) == null) {
					goonam = "";
				} else {
					goonam = al_Tmp2.get(2).toString().trim();
				}

				// standard
				if (al_Tmp2.get(3) == null) {
					standard = "";
				} else {
					standard = al_Tmp2.get(3).toString().trim();
				}

				// unit
				if (al_Tmp2.get(4) == null) {
					unit = "";
				} else {
					unit = al_Tmp2.get(4).toString().trim();
				}
				// slplanqty
				if (al_Tmp2.get(5) == null) {
					slplanqty = "";
				} else {
					slplanqty = al_Tmp2.get(5).toString().trim();
				}

				if (al_Tmp2.get(6) == null) {
					stockqty = "";
				} else {
					stockqty = al_Tmp2.get(6).toString().trim();
				}

				if (al_Tmp2.get(7) == null) {
					qty = "";
				} else {
					qty = al_Tmp2.get(7).toString().trim();
				}

				al.add(seqno);
				al.add(goonum);
				al.add(goonam);
				al.add(standard);
				al.add(unit);
				al.add(slplanqty);
				al.add(stockqty);
				al.add(qty);

				arraylist.add(al);
			}
			// columns
			strcolumns = "seqno,goonum,goonam,standard,unit,slplanqty,stockqty,qty";
			hm.put("Record", arraylist);
			hm.put("columns", strcolumns);
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "getManuordDetilPrint", "ProducePlanBean--->getManuordDetilPrint():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->getManuordDetilPrint():关闭数据库失败" + e.getMessage());
			}
		}

		return hm;
	}

	/**
	 * 更新生产计划明细的计划数量并重设计划状态
	 * 
	 * @return boolean
	 */
	public boolean updManuPlandPlanQty(String manufactureplannum,Vector produced, boolean strsign) {

		// Writes each line's plan quantity in DBA.tbs_manufacturepland, matched by plan number and
		// the bean's seqno, then recomputes the plan's status. strsign false copies each plan
		// line's own c_qty into c_planqty, and true sets it to 0. A blank plan number or null
		// vector does nothing and returns true.
		ProducePlandBean producepland = null;
		DBManipulation1 db = null;
		ArrayList al_Tmp = new ArrayList();
		ArrayList al_Tmp2 = new ArrayList();
		String strSql = "";
		String seqno = "";
		String planqty = "";
		String tmpplanqty = "";
		boolean updflg = true;
		boolean updflg2 = true;

		if (manufactureplannum == null) {
			manufactureplannum = "";
		} else {
			manufactureplannum = manufactureplannum.trim();
		}
		
		manufactureplannum = Utils.pasteStr(manufactureplannum);
		
		try {
			db = new DBManipulation1("usr");

			if (!manufactureplannum.equals("") && produced != null) {
				// 更新订单
				for (int i = 0; i < produced.size(); i++) {
					producepland = (ProducePlandBean) produced.get(i);
					seqno = producepland.getSeqno();
					if (seqno == null) {
						seqno = "";
					} else {
						seqno = seqno.trim();
					}
					// Here seqno comes straight from the bean, so a null seqno matches plan lines
					// whose c_seqno is null or empty, not the "0" that addOneProducePland stores.
					seqno = Utils.pasteStr(seqno);
					if (!strsign) {
						// c_qty is concatenated unquoted, so the update assigns the column's own
						// value rather than a literal.
						planqty = "c_qty";
					} else {
						planqty = "0";
					}
					// 已被确认或部分入库的订单引用时不予更新
					if (!strsign) {
						// Before a forward update, a line is blocked when an order in status '2'
						// or '3' that points at this plan holds the same goods number and the plan
						// line already has c_planqty above 0. Goods are matched on c_goonum
						// between order detail and plan detail, while the plan line itself is
						// picked by seqno.
						strSql = "select 1 from tbs_manufacturepland as mpd,"
							   + "tbs_manufactureordd as md,"
							   + "tbs_manufactureordh as mh  " 
							   + " where md.c_manufactureordnum=mh.c_manufactureordnum and md.c_goonum=mpd.c_goonum and "
							   + "isnull(mpd.c_manufactureplannum,'')='"+ manufactureplannum+ "' "
							   + "and isnull(mpd.c_seqno,'')='" + seqno+ "' "
							   + "and mpd.c_planqty>0 "
							   + "and (isnull(mh.c_status,'')='2' or isnull(mh.c_status,'')='3') "
							   + "and mh.c_manufactureplannum='" + manufactureplannum + "' ";
						
						al_Tmp = db.execSQL(strSql, 1);
						Iterator it = al_Tmp.iterator();
						if (it.hasNext()) {
							updflg = false;
							// break stops at the first blocked line. Lines before it keep their
							// update, the blocked and later lines are not touched, and the status
							// step is skipped because updflg is false.
							break;
						}
					}

					strSql = "update DBA.tbs_manufacturepland set "
							+ "c_planqty=" + planqty
							+ " where isnull(c_manufactureplannum,'')='"+ manufactureplannum + "' "
							+ "and isnull(c_seqno,'')='" + seqno + "'";
					// As in addOneProducePland, the update comes first, so it runs whatever the
					// earlier results were.
					updflg = db.execUpdate(strSql) && updflg;

				}
				// The plan status is recomputed only when every line was updated.
				if (updflg) {
					// 全部明细计划数量达到数量时为'1'，否则为'0'
					strSql = "select if((select count(1) from DBA.tbs_manufacturepland as dad1 "
							 + "where dad1.c_manufactureplannum=dh.c_manufactureplannum and isnull(dad1.c_qty,0)<=isnull(dad1.c_planqty,0)"
							 + ") >=(select count(1) from DBA.tbs_manufacturepland as dad2 "
							 + "where dad2.c_manufactureplannum=dh.c_manufactureplannum)"
							 + " ) then '1' else '0' endif from DBA.tbs_manufactureplanh as dh "
							 + "where isnull(dh.c_status,'')!='0' and isnull(dh.c_status,'')!='1' and isnull(dh.c_manufactureplannum,'')='"+ manufactureplannum + "' ";

					// 仅统计计划数量合计大于0的计划
					strSql = strSql + "and (select sum(isnull(d.c_planqty,0)) from DBA.tbs_manufacturepland as d "
									+ "where d.c_manufactureplannum=dh.c_manufactureplannum)>0 ";

					// Yields '1' when every plan line has c_qty not above c_planqty (nulls as 0),
					// otherwise '0'. With c_qty 10, 10, 5 and c_planqty 10, 8, 5, two lines
					// qualify, and 2 >= 3 is false, so '0'. No row comes back when the plan is
					// missing, its status is '0' or '1', or its plan quantities sum to 0 or less.
					al_Tmp = db.execSQL(strSql, 1);
					Iterator it2 = al_Tmp.iterator();
					if (it2.hasNext()) {
						al_Tmp2 = (ArrayList) it2.next();
						if (al_Tmp2.get(0) == null) {
							tmpplanqty = "";
						} else {
							tmpplanqty = al_Tmp2.get(0).toString().trim();
						}

						// '1' sets the plan to status 5, '0' sets it to 3 and no row sets it to 2;
						// these codes go to ManufacturePlanBean.setManuPlanStatus as they stand.
						if (tmpplanqty.equals("1")) {
							updflg2 = manuplan.setManuPlanStatus(manufactureplannum,"5");
						} else if (tmpplanqty.equals("0")) {
							updflg2 = manuplan.setManuPlanStatus(manufactureplannum, "3");
						}
					} else {
						updflg2 = manuplan.setManuPlanStatus(manufactureplannum, "2");
					}
				}
			}

			if (!updflg || !updflg2) {
				return false;
			}
		} catch (Exception ex) {
			log.writeLog("ERROR", "", "", "ProducePlanBean", "updManuPlandPlanQty", "ProducePlanBean--->updManuPlandPlanQty():异常--->strSql=" + strSql); 
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("ProducePlanBean-->updManuPlandPlanQty():关闭数据库失败" + e.getMessage());
			}
		}

		return true;

	}
	
	/**
	 * 恢复单个生产计划
	 * 
	 * @param manufactureordnum
	 * @return "2"已被引用, "1"成功, "0"失败
	 */
	public String recoverOneProducePlan(String manufactureordnum) throws EJBException {
		// Puts a plan back to status '1' unless a tbs_drawapplyh row with a non-'0' status refers
		// to it. Returns "2" when such a row exists, "1" when the status update succeeded, and "0"
		// otherwise, including for a blank number. Only c_status changes here.
		boolean updflg = false;
		boolean existflg = false;
		if (manufactureordnum == null) {
			manufactureordnum = "";
		} else {
			manufactureordnum = manufactureordnum.trim();
		}
		// pasteStr is applied here and again inside both called methods.
		manufactureordnum = Utils.pasteStr(manufactureordnum);
		try {

			// 查看此单子是否被引用，否则不予回复
			existflg = chkDrappnumExistOrNotByPlan(manufactureordnum);
			// The reference check runs before the blank-number test, so a blank number still
			// queries the table.
			if (existflg) {
				return "2";
			}

			if (!manufactureordnum.equals("")) {
				updflg = setProducePlanStatus(manufactureordnum, "1");
			}
			if (!updflg) {
				return "0";
			} else {
				return "1";
			}
		} catch (Exception ex) {
			// Logged under StockindepotBean and recoverOneStockIndepot rather than this class and
			// method.
			log.writeLog("ERROR", "", "", "StockindepotBean", "recoverOneStockIndepot","StockindepotBean--->recoverOneStockIndepot():异常--->"+ ex.getMessage());
			throw new EJBException(ex.getMessage());
		}
	}
	
	/**
	 * 查看生产计划是否被未作废的领料申请引用
	 * 
	 * @param manufactureordnum
	 * @return boolean
	 */
	public boolean chkDrappnumExistOrNotByPlan(String manufactureordnum) {
		// True when any DBA.tbs_drawapplyh row with this number has a status other than '0'. Rows
		// with a null c_status do not count, since the != comparison with null is not true.
		DBManipulation1 db = null;
		ArrayList al_Tmp = new ArrayList();
		// 返回值
		boolean existflag = false;
		String strSql = "";

		try {
			db = new DBManipulation1("usr");
			if (manufactureordnum == null) {
				manufactureordnum = "";
			} else {
				manufactureordnum = manufactureordnum.trim();
			}
			manufactureordnum = Utils.pasteStr(manufactureordnum);

			strSql = "select 1 from DBA.tbs_drawapplyh where isnull(c_manufactureordnum,'')='" + manufactureordnum
					+ "' and c_status != '0'";

			al_Tmp = db.execSQL(strSql, 1);
			Iterator it = al_Tmp.iterator();
			if (it.hasNext()) {
				existflag = true;
			}
		} catch (Exception ex) {
			// Logged under DrawApplyBean.
			log.writeLog("ERROR", "", "", "DrawApplyBean", "chkDrappnumExistOrNotByPlan", "DrawApplyBean--->chkDrappnumExistOrNotByPlan():异常--->strSql=" + strSql);
			throw new EJBException(ex.getMessage());
		} finally {
			try {
				db.disConnect();
			} catch (Exception e) {
				System.out.println("DrawApplyBean-->chkDrappnumExistOrNotByPlan():关闭数据库失败" + e.getMessage());
			}
		}
		return existflag;
	}
	

}
