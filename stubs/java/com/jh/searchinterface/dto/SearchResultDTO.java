package com.jh.searchinterface.dto;

/**
 * Stand-in for the search component's result: the head, and the price, record and count parts as
 * JSON text.
 */
public class SearchResultDTO {
    private ResultHeadDTO head;
    private String objA_Price;
    private String objCollection;
    private String paragraph;

    public void setHead(ResultHeadDTO head) {
        this.head = head;
    }

    public void setObjA_Price(String objA_Price) {
        this.objA_Price = objA_Price;
    }

    public String getObjCollection() {
        return objCollection;
    }

    public void setObjCollection(String objCollection) {
        this.objCollection = objCollection;
    }

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }
}
