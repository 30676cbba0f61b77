/*
 * Sets up three screens and checks that some of their view fields hold views afterwards.
 */
package make.more.r2d2.cellular_pro.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void eachScreenOpensWithItsViewsBound() {
        CsvLoadActivity csv = Robolectric.setupActivity(CsvLoadActivity.class);
        assertNotNull(csv.layout_key_all);
        assertNotNull(csv.tv_load_data);
        KPIConfigActivity kpi = Robolectric.setupActivity(KPIConfigActivity.class);
        assertNotNull(kpi.listView);
        assertNotNull(kpi.edit_hidden_view);
        // VipPayActivity opens here without any intent extras.
        VipPayActivity vip = Robolectric.setupActivity(VipPayActivity.class);
        assertNotNull(vip.tv_price);
    }
}
