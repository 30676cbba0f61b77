package make.more.r2d2.cellular_pro.base;

/** One imported CDMA cell: system, network and base station ids and position. */
public class CdmaBase {
    public int sid;
    public int nid;
    public int bid;
    public float lat;
    public float lng;

    /** The values in the column order of the cell's table. */
    public Object[] values() {
        return new Object[]{sid, nid, bid, lat, lng};
    }
}
