package make.more.r2d2.cellular_pro.bean.kpi;

import java.util.LinkedHashMap;
import java.util.List;

/** The KPI thresholds: network type, then parameter name, then its rows. */
public class ConfigItems {
    public LinkedHashMap<String, LinkedHashMap<String, List<Items>>> types = new LinkedHashMap<>();

    /** One threshold row: input is the lower bound, value the upper bound. */
    public static class Items {
        public String label = "";
        public String unit = "";
        public String input = "0";
        public String value = "0";
    }
}
