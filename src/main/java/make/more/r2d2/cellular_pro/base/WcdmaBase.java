package make.more.r2d2.cellular_pro.base;

/** One imported WCDMA cell; it has the same keys as a GSM cell. */
public class WcdmaBase extends GsmBase {
}
