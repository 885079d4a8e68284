package com.zenrevan.corfire.dd.model;

import java.util.List;

/**
 * 
 * FAQ 데이터항목을 관리한다.
 *
 */
public class FaqList {
    private List<FAQ> faqs;
    
    /**
     * FAQ 리스트로 구성한다.
     * @param faqs
     */
    public FaqList(List<FAQ> faqs) {
        // The list is kept by reference, not copied, so later changes by the caller show here.
        this.faqs = faqs;
    }

    /**
     * FAQ 리스트를 구한다.
     * @return the faqs
     */
    public List<FAQ> getFaqs() {
        return faqs;
    }

    /**
     * FAQ 리스트를 세팅한다.
     * @param faqs the faqs to set
     */
    public void setFaqs(List<FAQ> faqs) {
        this.faqs = faqs;
    }
}
