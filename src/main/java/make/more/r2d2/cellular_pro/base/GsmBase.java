package make.more.r2d2.cellular_pro.base;

/** One imported GSM cell: location area, cell id and position. */
public class GsmBase {
    public int lac;
    public long ci;
    public float lat;
    public float lng;

    /** The values in the column order of the cell's table. */
    public Object[] values() {
        return new Object[]{lac, ci, lat, lng};
    }
}
