/*
 * Tests StockPlanBean on the test database. It covers picking manufacture plans, creating plans
 * with sequence numbers assigned in order, replacing lines with rollback when one fails, listing
 * with paging and counts, and print data. The class setup adds one staff row and one warehouse so
 * that reads can show the staff name and the warehouse name. The helpers build a header for that
 * staff and warehouse and single goods lines, and line helpers from ManufacturePlanBeanTest are
 * reused to make a manufacture plan.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

public class StockPlanBeanTest {
    private final StockPlanBean bean = new StockPlanBean();

    @BeforeClass
    public static void lookups() {
        TestDb.exec("insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('SS1','Chen Qi')",
                "insert into DBA.tba_wahset (c_wahnum,c_wahnam) values ('SW1','Raw store')");
    }

    static StockPlanhBean header(String date) {
        // The first argument, the plan number, is empty because addOneStockPlan takes the number
        // separately.
        return new StockPlanhBean("", date, "SS1", "MP-X", "SW1", "2024-07-01", "stock", "5");
    }

    static StockPlandBean line(String goonum, String qty) {
        StockPlandBean d = new StockPlandBean();
        d.setGoonum(goonum);
        d.setGoonam("Steel " + goonum);
        d.setQty(qty);
        return d;
    }

    @Test
    public void pickManufacturePlan() {
        ManufacturePlanBean mp = new ManufacturePlanBean();
        mp.addOneManuPlan("MP-PICK1", ManufacturePlanBeanTest.header("2024-06-01"),
                ManufacturePlanBeanTest.lines(ManufacturePlanBeanTest.line("1", "G1", "3")));
        // A manufacture plan at status 3 appears in getManuord with the label checked in column 6.
        mp.setManuPlanStatus("MP-PICK1", "3");
        assertTrue(contains((ArrayList) bean.getManuord().get("Record"), "MP-PICK1", "部分安排"));
        // setManuOrdStatus changes the plan so that it no longer shows with that label.
        assertTrue(bean.setManuOrdStatus("MP-PICK1"));
        assertFalse(contains((ArrayList) bean.getManuord().get("Record"), "MP-PICK1", "部分安排"));
    }

    /**
     * Returns whether the label matches on the first row whose column 0 is num. It returns false
     * when no row has that number.
     */
    private static boolean contains(ArrayList rows, String num, String label) {
        for (Object r : rows) {
            if (((ArrayList) r).get(0).equals(num)) {
                return ((ArrayList) r).get(6).equals(label);
            }
        }
        return false;
    }

    @Test
    public void createAndReadPlan() {
        // The second line has an empty quantity and is still stored.
        assertTrue(bean.addOneStockPlan("SP-C1", header("2024-06-02"), new Vector(Arrays.asList(line("S1", "4"), line("S2", "")))));
        assertTrue(bean.chkStknumExistOrNot("SP-C1"));
        StockPlanhBean h = bean.getStockPlanhBySpn("SP-C1");
        assertEquals("2024-06-02", h.getOperatdate());
        assertEquals("2024-07-01", h.getNeeddate());
        assertEquals("Chen Qi", h.getOperatorman());
        assertEquals("1", h.getStatus());
        Vector d = bean.getStockPlandBySpn("SP-C1");
        assertEquals(2, d.size());
        for (Object o : d) {
            StockPlandBean l = (StockPlandBean) o;
            // Sequence numbers follow the order in the vector, 1 for S1 and 2 for S2, and each new
            // line starts with manuqty 0.
            assertEquals(l.getGoonum().equals("S1") ? "1" : "2", l.getSeqno());
            assertEquals("0", l.getManuqty());
        }
    }

    @Test
    public void updatePlanAndStatus() {
        bean.addOneStockPlan("SP-U1", header("2024-06-03"), new Vector(Arrays.asList(line("S1", "4"))));
        StockPlanhBean h = header("2024-06-04");
        h.setRemark("again");
        // The update writes the header again and replaces the single line with two lines.
        assertTrue(bean.updOneStockPlan("SP-U1", h, new Vector(Arrays.asList(line("S7", "1"), line("S8", "2")))));
        assertTrue(bean.setStockPlanStatus("SP-U1", "2"));
        StockPlanhBean read = bean.getStockPlanhBySpn("SP-U1");
        assertEquals("again", read.getRemark());
        assertEquals("2024-06-04", read.getOperatdate());
        assertEquals("2", read.getStatus());
        assertEquals(2, bean.getStockPlandBySpn("SP-U1").size());
        try {
            // A comma quantity fails with EJBException, and the two lines saved before stay in
            // place.
            bean.updOneStockPlan("SP-U1", header("2024-06-05"), new Vector(Arrays.asList(line("S9", "1,5"))));
            fail("a quantity that is not a number is refused");
        } catch (EJBException e) {
            assertEquals(2, bean.getStockPlandBySpn("SP-U1").size());
        }
    }

    @Test
    public void listPagingAndCounts() {
        bean.addOneStockPlan("SPL-1", header("2018-02-01"), new Vector(Arrays.asList(line("S1", "1"))));
        bean.addOneStockPlan("SPL-2", header("2018-02-02"), new Vector(Arrays.asList(line("S1", "1"))));
        bean.setStockPlanStatus("SPL-2", "4");
        // Filtered to warehouse SW1 with a page size of 1, rows come newest first. The row shows
        // the staff name, the status 4 label and the warehouse name.
        ArrayList rows = (ArrayList) bean.getAllStockPlanh("2018-02-01", "2018-02-28", 1, 1, "SW1", "", "", "", "").get("Record");
        ArrayList first = (ArrayList) rows.get(0);
        assertEquals(Arrays.asList("SPL-2", "2018-02-02", "Chen Qi", "MP-X", "采购完成", "Raw store", "stock", "2024-07-01"), first);
        ArrayList page2 = (ArrayList) bean.getAllStockPlanh("2018-02-01", "2018-02-28", 1, 2, "SW1", "", "", "", "").get("Record");
        assertEquals("SPL-1", ((ArrayList) page2.get(0)).get(0));
        // Six counts as strings, with the first being the total of 2 for the filters.
        String[] counts = bean.getStockPlanRecCount("2018-02-01", "2018-02-28", "SW1", "", "");
        assertEquals(Arrays.asList("2", "0", "1", "0", "0", "1"), Arrays.asList(counts));
        // Lower-case search text matches the warehouse name.
        assertEquals("2", bean.getStockPlanRecCount("2018-02-01", "2018-02-28", "", "", "raw store")[0]);
    }

    @Test
    public void printData() {
        bean.addOneStockPlan("SP-P1", header("2024-06-05"), new Vector(Arrays.asList(line("S1", "4"))));
        HashMap h = bean.getOneStockPlanprint("SP-P1");
        ArrayList row = (ArrayList) ((ArrayList) h.get("Record")).get(0);
        // The header print row keeps the warehouse code rather than its name, and shows status 1.
        assertEquals(Arrays.asList("SP-P1", "Chen Qi", "2024-06-05", "MP-X", "SW1", "2024-07-01", "stock", "1"), row);
        HashMap d = bean.getStockPlanByRpnprint("SP-P1");
        // The columns entry names the detail fields in row order, so goonum is column 1.
        assertEquals("seqno,goonum,goonam,standard,unit,qty,remark,constdate", d.get("columns"));
        ArrayList line = (ArrayList) ((ArrayList) d.get("Record")).get(0);
        assertEquals("S1", line.get(1));
        // An empty plan number gives an empty map.
        assertTrue(bean.getStockPlanByRpnprint("").isEmpty());
    }
}
