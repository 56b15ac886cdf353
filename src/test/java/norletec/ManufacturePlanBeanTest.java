/*
 * Exercises ManufacturePlanBean on plans for plant MPL entered by MS1. It covers saving a header
 * with its lines, reading them back, and replacing the lines on update. It also checks the rule
 * that a line which fails to save leaves no partial change. The list test uses its own year, so
 * only its three plans fall in range.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

public class ManufacturePlanBeanTest {
    private final ManufacturePlanBean bean = new ManufacturePlanBean();

    @BeforeClass
    public static void lookups() {
        TestDb.exec("insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('MS1','Wang Wu')",
                "insert into DBA.tba_plantcod (c_plantcod,c_plantnam) values ('MPL','Machining')");
    }

    static ManufacturePlanhBean header(String date) {
        ManufacturePlanhBean h = new ManufacturePlanhBean();
        h.setOperatdate(date);
        h.setOperator("MS1");
        h.setPlantcod("MPL");
        h.setRemark("plan");
        return h;
    }

    static ManufacturePlandBean line(String seqno, String goonum, String qty) {
        ManufacturePlandBean d = new ManufacturePlandBean();
        d.setSeqno(seqno);
        d.setGoonum(goonum);
        d.setGoonam("Gear " + goonum);
        d.setUnit("pcs");
        // Only the begin date is set, so the end date reads back as "".
        d.setConstbdate("2024-05-01");
        d.setQty(qty);
        return d;
    }

    static Vector lines(ManufacturePlandBean... d) {
        return new Vector(Arrays.asList(d));
    }

    @Test
    public void createAndReadPlan() {
        assertTrue(bean.addOneManuPlan("MP-C1", header("2024-05-02"), lines(line("1", "G1", "10"), line("2", "G2", "20"))));
        assertTrue(bean.chkManuPlannumExistOrNot("MP-C1"));
        assertFalse(bean.chkManuPlannumExistOrNot("MP-NONE"));
        ManufacturePlanhBean h = bean.getOneManuPlanh("MP-C1");
        assertEquals("2024-05-02", h.getOperatdate());
        assertEquals("Wang Wu", h.getOperatorman());
        assertEquals("1", h.getStatus());
        assertEquals(2, bean.getManuPlandByManum("MP-C1", "").size());
        // The second argument narrows the result to one sequence number and works either quoted
        // ('2') or bare (1); "" returns every line.
        Vector one = bean.getManuPlandByManum("MP-C1", "'2'");
        assertEquals(1, one.size());
        ManufacturePlandBean d = (ManufacturePlandBean) one.get(0);
        assertEquals("G2", d.getGoonum());
        assertEquals("2024-05-01", d.getConstbdate());
        assertEquals("", d.getConstedate());
        assertEquals(1, bean.getManuPlandByManum("MP-C1", "1").size());
    }

    @Test
    public void emptyLinesSaveTheHeader() {
        // An empty line list still stores the header.
        assertTrue(bean.addOneManuPlan("MP-E1", header("2024-05-02"), new Vector()));
        assertTrue(bean.chkManuPlannumExistOrNot("MP-E1"));
    }

    @Test
    public void aLineThatFailsLeavesThePlanAsItWas() {
        try {
            bean.addOneManuPlan("MP-F1", header("2024-05-04"), lines(line("1", "G1", "10"), line("2", "G2", "1,5")));
            fail("a quantity that is not a number is refused");
        } catch (EJBException e) {
            assertFalse(bean.chkManuPlannumExistOrNot("MP-F1"));
        }
        bean.addOneManuPlan("MP-F2", header("2024-05-04"), lines(line("1", "G1", "10")));
        try {
            // A failed update keeps the old line G1 and the old date.
            bean.updOneManuPlan("MP-F2", header("2024-05-05"), lines(line("1", "G9", "1,5")));
            fail("a quantity that is not a number is refused");
        } catch (EJBException e) {
            assertEquals("G1", ((ManufacturePlandBean) bean.getManuPlandByManum("MP-F2", "").get(0)).getGoonum());
            assertEquals("2024-05-04", bean.getOneManuPlanh("MP-F2").getOperatdate());
        }
    }

    @Test
    public void updatePlanReplacesLines() {
        bean.addOneManuPlan("MP-U1", header("2024-05-03"), lines(line("1", "G1", "10"), line("2", "G2", "20")));
        ManufacturePlanhBean h = header("2024-05-03");
        h.setRemark("changed");
        h.setPlantnam("Machining");
        assertTrue(bean.updOneManuPlan("MP-U1", h, lines(line("1", "G9", "5"))));
        assertEquals("changed", bean.getOneManuPlanh("MP-U1").getRemark());
        Vector d = bean.getManuPlandByManum("MP-U1", "");
        assertEquals(1, d.size());
        assertEquals("G9", ((ManufacturePlandBean) d.get(0)).getGoonum());
    }

    @Test
    public void listPagingFiltersAndCounts() {
        bean.addOneManuPlan("MPL-1", header("2019-03-01"), lines(line("1", "G1", "1")));
        bean.addOneManuPlan("MPL-2", header("2019-03-02"), lines(line("1", "G1", "1")));
        bean.addOneManuPlan("MPL-3", header("2019-03-03"), lines(line("1", "G1", "1")));
        assertTrue(bean.setManuPlanStatus("MPL-3", "2"));
        bean.setManuPlanStatus("MPL-1", "0");
        // Status "" leaves out the voided MPL-1, so two rows come back, newest first. Column 3 is
        // the operator's name and column 6 the plant's name, both joined in.
        ArrayList rows = (ArrayList) bean.getAllManuPlanh("2019-03-01", "2019-03-31", 10, 1, "", "", "", "", "").get("Record");
        assertEquals(2, rows.size());
        ArrayList first = (ArrayList) rows.get(0);
        assertEquals("MPL-3", first.get(0));
        assertEquals("Wang Wu", first.get(3));
        assertEquals("Machining", first.get(6));
        // With one row per page, page 2 holds MPL-2.
        ArrayList page2 = (ArrayList) bean.getAllManuPlanh("2019-03-01", "2019-03-31", 1, 2, "", "", "", "", "").get("Record");
        assertEquals("MPL-2", ((ArrayList) page2.get(0)).get(0));
        ArrayList voided = (ArrayList) bean.getAllManuPlanh("2019-03-01", "2019-03-31", 10, 1, "", "", "0", "", "").get("Record");
        assertEquals("MPL-1", ((ArrayList) voided.get(0)).get(0));
        // Empty dates remove the date bound. The help text "wang" matches Wang Wu in spite of
        // case, and the last argument adds its own ordering clause. Plans by MS1 from other tests
        // also match, hence at least 2.
        ArrayList byHelp = (ArrayList) bean.getAllManuPlanh("", "", 10, 1, "", "", "", "wang", "order by m.c_manufactureplannum").get("Record");
        assertTrue(byHelp.size() >= 2);
        String[] counts = bean.getManuPlanRecCount("2019-03-01", "2019-03-31", "MPL", "", "", "");
        // The counts are a total followed by one count per status from 0 to 5. The total of 2
        // leaves out the voided plan, although statuses 0, 1 and 2 each count 1.
        assertEquals(Arrays.asList("2", "1", "1", "1", "0", "0", "0"), Arrays.asList(counts));
    }
}
