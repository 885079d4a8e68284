/*
 * A plain bean of sixteen String fields with a getter and a setter each and no other logic. Every
 * field starts null and holds the value its setter last received. equals and hashCode come from
 * Object, so two records with the same values still differ.
 */
package com.zenrevan.corfire.dd.model;

/**
 * Positional holder for one sent gift card as GetSentGiftCardRequest fills it from the reply.
 */
public class ReportRecord {

    private String title;
    private String reference;
    private String status;
    /**
     * total is held as text, not as a number. Nothing here parses it, rounds it or checks it
     * against currency, so a caller that needs arithmetic or numeric sorting must parse it first.
     */
    private String total;
    private String currency;
    private String category;
    private String author;
    private String approver;
    private String reviewer;
    private String source;
    private String region;
    private String period;
    /**
     * priority is a String, so comparing two values orders them as text: if they hold digits, "10"
     * sorts before "9".
     */
    private String priority;
    private String summary;
    private String comment;
    private String notes;

    public ReportRecord() {}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
