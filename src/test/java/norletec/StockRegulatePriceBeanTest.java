/*
 * Tests StockRegulatePriceBean, which reprices inbound lines from confirmed inbound notices. The
 * inbound helper sets up one supplier's notice, its line, the warehouse stock and the goods row.
 * linesAt then loads that supplier's lines that are still open for repricing and sets one new
 * price on all of them. The tests check finding lines, creating and editing adjustments, listing
 * and search screens, and what confirming does to stock value, the inbound line, the supplier
 * price and the reference price. Each test uses its own supplier, warehouse and goods codes, so
 * tests share rows only through the class setup.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

public class StockRegulatePriceBeanTest {
    private final StockRegulatePriceBean bean = new StockRegulatePriceBean();

    @BeforeClass
    public static void lookups() {
        TestDb.exec("insert into DBA.ta_stfcod (c_stfnum,c_stfnam) values ('RS1','Liu Yi')",
                "insert into DBA.tba_splcod values ('RSP1','Acme Supply')");
    }

    /** A confirmed inbound notice of supplier splnum with one line of 10 at price 5, and 20 in stock worth 100. */
    private static void inbound(String indnum, String splnum, String wahnum, String goonum, String date) {
        // Header status 2, together with the operation date, decides whether the line shows up in
        // getStockRegPrcdByBes for a given date range.
        TestDb.exec("insert into DBA.tbs_stockindepoth (c_stockindnum,c_operatdate,c_status,c_splnum,c_wahnum) values ('" + indnum + "','" + date + "','2','" + splnum + "','" + wahnum + "')",
                "insert into DBA.tbs_stockindepotd values ('" + indnum + "',1,'" + goonum + "','Pipe " + goonum
                        + "','D20','m','',10,5,50)",
                "insert into DBA.tbs_stock values ('" + wahnum + "','" + goonum + "',20,5,100)",
                "insert into DBA.tba_goocod (c_goonum,c_refpurpri) values ('" + goonum + "',5)");
    }

    private static StockRegulatePricehBean header(String splnum, String date) {
        // The fourth and fifth arguments are the range that linesAt searches. The first argument
        // is empty because the number is passed separately.
        return new StockRegulatePricehBean("", date, "RS1", "2024-01-01", "2024-12-31", splnum, "reprice", "", "", "");
    }

    /**
     * Every line that is returned gets the same price, so each test reprices all of the supplier's
     * open lines.
     */
    private Vector linesAt(String splnum, String price) {
        Vector lines = bean.getStockRegPrcdByBes("2024-01-01", "2024-12-31", splnum);
        for (Object o : lines) {
            ((StockRegulatePricedBean) o).setPrice(price);
        }
        return lines;
    }

    @Test
    public void findLinesToReprice() {
        inbound("IN-F1", "RSP-F", "RW-F", "RG-F", "2024-02-01");
        // The supplier is found within the notice's year and not outside it.
        assertTrue(bean.getSplInfoByBes("2024-01-01", "2024-12-31", "RSP-F"));
        assertFalse(bean.getSplInfoByBes("2023-01-01", "2023-12-31", "RSP-F"));
        // Empty arguments return null rather than an empty vector.
        assertNull(bean.getStockRegPrcdByBes("", "", ""));
        Vector lines = bean.getStockRegPrcdByBes("2024-01-01", "2024-12-31", "RSP-F");
        StockRegulatePricedBean d = (StockRegulatePricedBean) lines.get(0);
        // Before any adjustment, both price and forestall price equal the inbound price 5.
        assertEquals(Arrays.asList("IN-F1", "1", "RG-F", "5.0000", "5.0000"),
                Arrays.asList(d.getStockindnum(), d.getOrseqno(), d.getGoonum(), d.getPrice(), d.getForestallprice()));
        bean.addOneStockRegPrc("RP-F1", header("RSP-F", "2024-03-01"), lines);
        // Once an adjustment takes the lines, the same search no longer offers them.
        assertEquals(0, bean.getStockRegPrcdByBes("2024-01-01", "2024-12-31", "RSP-F").size());
    }

    @Test
    public void createReadAndPrint() {
        inbound("IN-C1", "RSP1", "RW-C", "RG-C", "2024-02-02");
        assertFalse(bean.chkCanRegnumExistOrNot("RP-C1"));
        assertTrue(bean.addOneStockRegPrc("RP-C1", header("RSP1", "2024-03-02"), linesAt("RSP1", "6")));
        assertTrue(bean.chkCanRegnumExistOrNot("RP-C1"));
        StockRegulatePricehBean h = bean.getOneStockRegPrch("RP-C1");
        assertEquals(Arrays.asList("2024-03-02", "Liu Yi", "Acme Supply", "1"),
                Arrays.asList(h.getOperatdate(), h.getOperatornam(), h.getSplnam(), h.getStatus()));
        StockRegulatePricedBean d = (StockRegulatePricedBean) bean.getStockRegPrcdByRpn("RP-C1").get(0);
        assertEquals("RP-C1", d.getRegulatepricenum());
        assertEquals("IN-C1", d.getStockindnum());
        assertEquals("6.0000", d.getPrice());
        HashMap ph = bean.getOneStockRegPrchprint("RP-C1");
        // Column 9 of the header print row is the supplier name.
        assertEquals("Acme Supply", ((ArrayList) ((ArrayList) ph.get("Record")).get(0)).get(9));
        HashMap pd = bean.getStockRegPrcdByRpnprint("RP-C1");
        ArrayList line = (ArrayList) ((ArrayList) pd.get("Record")).get(0);
        assertEquals("RP-C1", line.get(0));
        assertEquals("RG-C", line.get(4));
    }

    @Test
    public void editReplacesLines() {
        inbound("IN-E1", "RSP-E", "RW-E", "RG-E", "2024-02-03");
        bean.addOneStockRegPrc("RP-E1", header("RSP-E", "2024-03-03"), linesAt("RSP-E", "6"));
        StockRegulatePricehBean h = header("RSP-E", "2024-03-04");
        h.setRemark("edited");
        Vector lines = bean.getStockRegPrcdByRpn("RP-E1");
        ((StockRegulatePricedBean) lines.get(0)).setPrice("7");
        // The update replaces the lines, and the read-back price 7 shows the edited line was
        // written.
        assertTrue(bean.updStockRegPrc("RP-E1", h, lines));
        assertEquals("edited", bean.getOneStockRegPrch("RP-E1").getRemark());
        Vector read = bean.getStockRegPrcdByRpn("RP-E1");
        assertEquals(1, read.size());
        assertEquals("7.0000", ((StockRegulatePricedBean) read.get(0)).getPrice());
        ((StockRegulatePricedBean) lines.get(0)).setPrice("");
        try {
            // A line with an empty price is refused, and the stored price of 7 is kept.
            bean.updStockRegPrc("RP-E1", h, lines);
            fail("a line without a price is refused");
        } catch (EJBException e) {
            assertEquals("7.0000", ((StockRegulatePricedBean) bean.getStockRegPrcdByRpn("RP-E1").get(0)).getPrice());
        }
    }

    @Test
    public void listPagingCountsAndSearchText() {
        inbound("IN-L1", "RSP-L", "RW-L", "RG-L", "2024-02-07");
        bean.addOneStockRegPrc("RP-L1", header("RSP-L", "2017-03-01"), linesAt("RSP-L", "6"));
        bean.addOneStockRegPrc("RP-L2", header("RSP-L", "2017-03-02"), new Vector());
        // Status 0 voids RP-L2, and the list returns its status as a label, not a code.
        bean.setStockRegPrcStatus("RP-L2", "0");
        ArrayList all = (ArrayList) bean.getAllStockRegPrch("2017-01-01", "2017-12-31", 10, 1, "", "RSP-L", "", "").get("Record");
        assertEquals(2, all.size());
        assertEquals("作废", ((StockRegulatePricehBean) all.get(0)).getStatus());
        ArrayList page2 = (ArrayList) bean.getAllStockRegPrch("2017-01-01", "2017-12-31", 1, 2, "", "RSP-L", "", "").get("Record");
        assertEquals("RP-L1", ((StockRegulatePricehBean) page2.get(0)).getRegulatepricenum());
        // Status filter 3 together with lower-case text from the operator's name returns one
        // adjustment.
        ArrayList active = (ArrayList) bean.getAllStockRegPrch("2017-01-01", "2017-12-31", 10, 1, "", "RSP-L", "3", "liu").get("Record");
        assertEquals(1, active.size());
        // getStockRegPrcRecCount returns four counts as strings.
        assertEquals(Arrays.asList("1", "1", "1", "0"),
                Arrays.asList(bean.getStockRegPrcRecCount("2017-01-01", "2017-12-31", "", "RSP-L", "")));
        assertEquals("1", bean.getStockRegPrcRecCount("2017-01-01", "2017-12-31", "", "RSP-L", "Liu")[0]);
    }

    @Test
    public void searchScreenWithAndWithoutGoods() {
        inbound("IN-S1", "RSP-S", "RW-S", "RG-S1", "2024-02-06");
        bean.addOneStockRegPrc("RP-S1", header("RSP-S", "2016-03-01"), linesAt("RSP-S", "6"));
        bean.addOneStockRegPrc("RP-S2", header("RSP-S", "2016-03-02"), new Vector());
        // The search gives one row per line, or one row for a header without lines. RP-S2, newest
        // and without lines, comes first with an empty goods column 8.
        ArrayList all = (ArrayList) bean.searchAllStockReg("RP-S", "2016-01-01", "2016-12-31", "", "", "", 10, 1, "").get("Record");
        assertEquals(2, all.size());
        assertEquals("RP-S2", ((ArrayList) all.get(0)).get(0));
        assertEquals("", ((ArrayList) all.get(0)).get(8));
        // The goods filter rg-s1 matches regardless of case. Column 15 is the inbound notice the
        // line came from.
        ArrayList byGoods = (ArrayList) bean.searchAllStockReg("RP-S", "2016-01-01", "2016-12-31", "RS1", "", "rg-s1", 10, 1, "").get("Record");
        assertEquals(1, byGoods.size());
        assertEquals("RG-S1", ((ArrayList) byGoods.get(0)).get(8));
        assertEquals("IN-S1", ((ArrayList) byGoods.get(0)).get(15));
    }

    @Test
    public void confirmChangesStockInboundAndSupplierPrice() {
        inbound("IN-K1", "RSP-K", "RW-K", "RG-K", "2024-02-04");
        TestDb.exec("insert into DBA.tba_splgoocod values ('RSP-K','K supply','RG-K',5,null)");
        bean.addOneStockRegPrc("RP-K1", header("RSP-K", "2024-03-05"), linesAt("RSP-K", "6"));
        // Confirming with status 2 adds the difference to stock: 100 + 10 × (6 − 5) = 110, and 110
        // / 20 = 5.5. The inbound line becomes 6 and 60 and the supplier price becomes 6. The
        // reference price stays 5 because a supplier goods row exists.
        assertTrue(bean.setStockRegPrcStatus("RP-K1", "2"));
        assertEquals("2", bean.getOneStockRegPrch("RP-K1").getStatus());
        assertEquals("110.0000", TestDb.one("select c_amt from DBA.tbs_stock where c_goonum='RG-K'"));
        assertEquals("5.5000", TestDb.one("select c_price from DBA.tbs_stock where c_goonum='RG-K'"));
        assertEquals("6.0000", TestDb.one("select c_price from DBA.tbs_stockindepotd where c_stockindnum='IN-K1'"));
        assertEquals("60.0000", TestDb.one("select c_amt from DBA.tbs_stockindepotd where c_stockindnum='IN-K1'"));
        assertEquals("6.0000", TestDb.one("select c_price from DBA.tba_splgoocod where c_goonum='RG-K'"));
        assertEquals("5.0000", TestDb.one("select c_refpurpri from DBA.tba_goocod where c_goonum='RG-K'"));
    }

    @Test
    public void confirmTwoInboundLinesOfTheSameGoods() {
        inbound("IN-T1", "RSP-T", "RW-T", "RG-T", "2024-02-08");
        // A second line of 4 at price 5 for the same goods. Confirming at 6 adds 10 + 4 to stock,
        // giving 114, and the second line's amount becomes 4 × 6 = 24.
        TestDb.exec("insert into DBA.tbs_stockindepotd values ('IN-T1',2,'RG-T','Pipe RG-T','D20','m','',4,5,20)");
        bean.addOneStockRegPrc("RP-T1", header("RSP-T", "2024-03-07"), linesAt("RSP-T", "6"));
        assertTrue(bean.setStockRegPrcStatus("RP-T1", "2"));
        assertEquals("114.0000", TestDb.one("select c_amt from DBA.tbs_stock where c_goonum='RG-T'"));
        assertEquals("24.0000", TestDb.one("select c_amt from DBA.tbs_stockindepotd where c_stockindnum='IN-T1' and c_seqno=2"));
    }

    @Test
    public void confirmWithoutSupplierGoodsSetsReferencePrice() {
        inbound("IN-G1", "RSP-G", "RW-G", "RG-G", "2024-02-05");
        // With no supplier goods row for RG-G, confirmation writes the new price 8 into the goods
        // reference price.
        bean.addOneStockRegPrc("RP-G1", header("RSP-G", "2024-03-06"), linesAt("RSP-G", "8"));
        assertTrue(bean.setStockRegPrcStatus("RP-G1", "2"));
        assertEquals("8.0000", TestDb.one("select c_refpurpri from DBA.tba_goocod where c_goonum='RG-G'"));
    }
}
