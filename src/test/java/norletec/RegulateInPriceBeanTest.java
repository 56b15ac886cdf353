/*
 * Exercises RegulateInPriceBean against the test database. It builds one adjustment header and a
 * single-line detail vector, then checks creating and reading, editing, rollback when a line
 * fails, listing and counting by user, and what confirming does to supplier and reference prices.
 * The class setup inserts one staff row, whose name the header read resolves from operator code
 * IS1. It also inserts a group row for user boss, which the list and count tests rely on to see
 * adjustments made by other operators. Each test uses its own number prefix, so the tests can
 * share one database without clashing.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegulateInPriceBeanTest {
    /**
     * JUnit builds a fresh instance for each test method, so every test gets its own bean.
     */
    private final RegulateInPriceBean bean = new RegulateInPriceBean();

    @BeforeClass
    public static void lookups() {
        TestDb.exec("insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('IS1','Sun Ba')",
                "insert into DBA.tse_prmgrpdtl values ('productadmin','U','boss')");
    }

    /**
     * The header's validity date is the value that confirmation writes into the supplier goods
     * life column. An empty splnum sends confirmation to the goods reference price instead.
     */
    static RegulateInPriceh header(String num, String operator, String splnum) {
        RegulateInPriceh h = new RegulateInPriceh();
        h.setC_regulateinpricenum(num);
        h.setC_operatdate("2024-06-01");
        h.setC_operatorcod(operator);
        h.setC_vdate("2024-07-01");
        h.setC_splnum(splnum);
        h.setC_remark("in price");
        return h;
    }

    /**
     * One line with seqno 1 and forestall price 3. The price is passed as text so that a test can
     * supply a value that is not a number, such as one with a comma.
     */
    static Vector lines(String num, String goonum, String price) {
        RegulateInPriced d = new RegulateInPriced();
        d.setC_regulateinpricenum(num);
        d.setC_seqno("1");
        d.setC_goonum(goonum);
        d.setC_goonam("Valve");
        d.setC_forestallprice("3");
        d.setC_price(price);
        return new Vector(Arrays.asList(d));
    }

    @Test
    public void createAndReadOne() {
        // The apostrophe in the number checks that it survives both the insert and the keyed read.
        // The header read returns the staff name for IS1 and status 1 for a new adjustment.
        assertTrue(bean.addOneRegulateInPrice(header("RI-C'1", "IS1", ""), lines("RI-C'1", "IG1", "4")));
        RegulateInPriceh h = bean.getOneRegulateInPriceh("RI-C'1");
        assertEquals(Arrays.asList("2024-06-01", "2024-07-01", "Sun Ba", "1"),
                Arrays.asList(h.getC_operatdate(), h.getC_vdate(), h.getC_operatorman(), h.getC_status()));
        RegulateInPriced d = (RegulateInPriced) bean.getRegulateInPricedlist("RI-C'1").get(0);
        assertEquals("IG1", d.getC_goonum());
        // Prices come back with four decimals, so an input of 4 reads as 4.0000.
        assertEquals("4.0000", d.getC_price());
    }

    @Test
    public void editReplacesLines() {
        bean.addOneRegulateInPrice(header("RI-E1", "IS1", ""), lines("RI-E1", "IG1", "4"));
        RegulateInPriceh h = header("RI-E1", "IS1", "");
        h.setC_remark("edited");
        // An update replaces the whole line set: after it, only the IG2 line is left and the IG1
        // line is gone.
        assertTrue(bean.updOneRegulateInPrice(h, lines("RI-E1", "IG2", "9")));
        assertEquals("edited", bean.getOneRegulateInPriceh("RI-E1").getC_remark());
        Vector d = bean.getRegulateInPricedlist("RI-E1");
        assertEquals(1, d.size());
        assertEquals("IG2", ((RegulateInPriced) d.get(0)).getC_goonum());
    }

    @Test
    public void aLineThatFailsLeavesTheAdjustmentAsItWas() {
        try {
            // A comma in the price is not a number, so the bean raises EJBException. A header
            // count of zero shows that header and line are written together or not at all.
            bean.addOneRegulateInPrice(header("RI-F1", "IS1", ""), lines("RI-F1", "IG1", "4,5"));
            fail("a price that is not a number is refused");
        } catch (EJBException e) {
            assertEquals("0", TestDb.one("select count(*) from DBA.tbs_stockregulateinpriceh where c_regulateinpricenum='RI-F1'"));
        }
        bean.addOneRegulateInPrice(header("RI-F2", "IS1", ""), lines("RI-F2", "IG1", "4"));
        try {
            // The same failure during an update must leave the old IG1 line in place, so replacing
            // lines is also all or nothing.
            bean.updOneRegulateInPrice(header("RI-F2", "IS1", ""), lines("RI-F2", "IG2", "4,5"));
            fail("a price that is not a number is refused");
        } catch (EJBException e) {
            assertEquals("IG1", ((RegulateInPriced) bean.getRegulateInPricedlist("RI-F2").get(0)).getC_goonum());
        }
    }

    @Test
    public void listAndCountsFollowTheUsersGroup() {
        bean.addOneRegulateInPrice(header("RI-L1", "clerk", ""), lines("RI-L1", "IG1", "4"));
        bean.addOneRegulateInPrice(header("RI-L2", "other", ""), lines("RI-L2", "IG1", "4"));
        // The where fragment limits every query below to this test's two rows. Status 0 sets RI-L2
        // apart from RI-L1, which keeps status 1.
        bean.updRegulateStatus("0", "RI-L2");
        String where = " and c_regulateinpricenum like 'RI-L%'";
        // The operator clerk sees only its own RI-L1. User boss sees both adjustments, and with a
        // page size of 1 the first page holds RI-L2.
        Vector own = bean.getRegulateInPricehlist(10, 1, "3", where, null, "clerk", "2024-01-01", "2024-12-31");
        assertEquals(1, own.size());
        assertEquals("RI-L1", ((RegulateInPriceh) own.get(0)).getC_regulateinpricenum());
        Vector all = bean.getRegulateInPricehlist(1, 1, "3", where, null, "boss", "2024-01-01", "2024-12-31");
        assertEquals(1, all.size());
        assertEquals("RI-L2", ((RegulateInPriceh) all.get(0)).getC_regulateinpricenum());
        // The fifth argument is search text. L2 finds the row, while L2's, with an apostrophe,
        // finds nothing and must not break the query.
        assertEquals(1, bean.getRegulateInPricehlist(10, 1, "0", where, "L2", "boss", "2024-01-01", "2024-12-31").size());
        assertEquals(0, bean.getRegulateInPricehlist(10, 1, "0", where, "L2's", "boss", "2024-01-01", "2024-12-31").size());
        // getRecordCount returns four counts as strings. For boss the first count is 2, both
        // adjustments; for clerk it is 1, only its own.
        assertEquals(Arrays.asList("2", "1", "1", "0"), Arrays.asList(bean.getRecordCount(where, "boss")));
        assertEquals(Arrays.asList("1", "0", "1", "0"), Arrays.asList(bean.getRecordCount(where, "clerk")));
    }

    @Test
    public void confirmUpdatesSupplierPrice() {
        // The supplier goods row for ISP1 starts at price 3. Confirming with status 2 overwrites
        // it with the line price 4.5 and sets its life date to the header's validity date.
        TestDb.exec("insert into DBA.tba_splgoocod values ('ISP1','Isp','IG-S',3,null)");
        bean.addOneRegulateInPrice(header("RI-S1", "IS1", "ISP1"), lines("RI-S1", "IG-S", "4.5"));
        assertTrue(bean.updRegulateStatus("2", "RI-S1"));
        assertEquals("4.5000", TestDb.one("select c_price from DBA.tba_splgoocod where c_goonum='IG-S'"));
        assertEquals("2024-07-01", TestDb.one("select substring(c_busefullife,1,10) from DBA.tba_splgoocod where c_goonum='IG-S'"));
    }

    @Test
    public void confirmWithoutSupplierUpdatesReferencePrice() {
        // With no supplier on the header, confirmation puts the line price 5 into the goods
        // reference purchase price instead.
        TestDb.exec("insert into DBA.tba_goocod (c_goonum,c_refpurpri) values ('IG-R',3)");
        bean.addOneRegulateInPrice(header("RI-R'1", "IS1", ""), lines("RI-R'1", "IG-R", "5"));
        assertTrue(bean.updRegulateStatus("2", "RI-R'1"));
        assertEquals("5.0000", TestDb.one("select c_refpurpri from DBA.tba_goocod where c_goonum='IG-R'"));
    }
}
