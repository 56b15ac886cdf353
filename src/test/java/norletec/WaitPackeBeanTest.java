/*
 * Checks WaitPackeBean against the database by adding rows under packing numbers that no other
 * test uses, then reading them back through the bean. The listing test keeps to its own plant code
 * and a 2022 date range, so rows that other tests leave behind stay out of its page and count.
 */
package norletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class WaitPackeBeanTest {
    private final WaitPackeBean bean = new WaitPackeBean();

    private WfpackingBean packe(String date, String plant, String goonum) {
        // Only the date, plant and goods number vary; every other field is a fixed literal,
        // including the quantity 12.5.
        return new WfpackingBean("", "V-1", date, "S01", "MO-1", plant, goonum, "Nut", "M8", "pcs", "12.5", "", "",
                "r", "1", "");
    }

    @Test
    public void addAndReadPacke() {
        assertTrue(bean.addOnePacke("P-A1", packe("2024-03-01", "PP1", "N1")));
        WfpackingBean p = bean.getWaitPackeByVnm("P-A1");
        assertEquals("2024-03-01", p.getOperatdate());
        // Quantity is expected back with two decimals: 12.5 is written and 12.50 is read.
        assertEquals("12.50", p.getQty());
        assertEquals("", p.getPackingdate());
        // An unknown packing number gives an empty bean rather than null.
        assertEquals("", bean.getWaitPackeByVnm("P-NONE").getGoonum());
    }

    @Test
    public void updateOnlyPackingFields() {
        bean.addOnePacke("P-U1", packe("2024-03-02", "PP1", "N1"));
        WfpackingBean p = packe("2024-03-09", "PP1", "CHANGED");
        p.setPackingman("Dept7");
        p.setPackingdate("2024-03-10");
        assertTrue(bean.updOnePacke("P-U1", p));
        WfpackingBean read = bean.getWaitPackeByVnm("P-U1");
        assertEquals("Dept7", read.getPackingman());
        assertEquals("2024-03-10", read.getPackingdate());
        // The update passed the goods number CHANGED, yet N1 remains, so only the packing man and
        // date are expected to change.
        assertEquals("N1", read.getGoonum());
    }

    @Test
    public void listWithPagingAndCount() {
        bean.addOnePacke("P-L1", packe("2022-06-01", "PPL", "NL-1"));
        bean.addOnePacke("P-L2", packe("2022-06-02", "PPL", "NL-2"));
        bean.addOnePacke("P-L3", packe("2022-06-03", "PPL", "NL-3"));
        // Page size 2, page 2: one of the three PPL rows remains, and it is P-L1, the oldest, so
        // rows come newest first.
        ArrayList page = (ArrayList) bean.getAllPacke("2022-06-01", "2022-06-30", 2, 2, "PPL", "", "1", "").get("Record");
        assertEquals(1, page.size());
        assertEquals("P-L1", ((WfpackingBean) page.get(0)).getPackingnum());
        assertEquals("3", bean.getWaitPackeRecCount("", "", "PPL", "", ""));
        // Empty arguments add no filter, and the goods number nl-3 matches NL-3 regardless of
        // case.
        assertEquals("1", bean.getWaitPackeRecCount("", "", "PPL", "nl-3", ""));
    }

    @Test
    public void setStatusCheckAndDelete() {
        bean.addOnePacke("P-S1", packe("2024-03-03", "PP2", "N2"));
        assertTrue(bean.setPackeStatus("P-S1", "2", null));
        assertEquals("2", bean.getWaitPackeByVnm("P-S1").getStatus());
        assertTrue(bean.chkPaknumExistOrNot("P-S1"));
        assertTrue(bean.delOnePacke("P-S1"));
        assertFalse(bean.chkPaknumExistOrNot("P-S1"));
    }
}
