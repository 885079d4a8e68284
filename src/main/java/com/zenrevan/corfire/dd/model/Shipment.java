/*
 * Mutable shipment entry: id, title, type, status and note strings, an int quantity, and a
 * WideRecord held as detail.
 */
package com.zenrevan.corfire.dd.model;

public class Shipment {

    private String      id         = "";
    private String      title      = "";
    private String      type       = "";
    private String      status     = "";
    private String      note       = "";
    /**
     * quantity starts at 0 and setQuantity accepts any int, including negative values.
     */
    private int         quantity;
    /**
     * detail starts as a new WideRecord, so getDetail is non-null until setDetail is given null;
     * getDetail returns the stored object itself.
     */
    private WideRecord  detail     = new WideRecord();

    public Shipment() {}

    public String getId() {
        return id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDetail(WideRecord detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQuantity() {
        return quantity;
    }

    public WideRecord getDetail() {
        return detail;
    }
}
