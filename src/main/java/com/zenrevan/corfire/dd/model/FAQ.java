package com.zenrevan.corfire.dd.model;

/**
 * 
 * FAQ 1개의 항목 
 *
 */
public class FAQ {
    public final static String FAQ_LIST = "faqList";
    public final static String FAQ = "faq";
    public final static String CATEGORY = "category";
    public final static String QUESTION = "question";
    public final static String ANSWER = "answer";

    /**
     * Unlike the record classes, these fields start null and get no constructor defaults.
     */
    private String category;
    private String question;
    private String answer;

    /**
     * 카테고리를 구한다.
     * @return category
     */    
    public String getCategory() {
        return category;
    }

    /**
     * 카테고리를 세팅한다.
     * @param category the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 질문을 구한다.
     * @return question
     */    
    public String getQuestion() {
        return question;
    }

    /**
     * 질문을 세팅한다.
     * @param question the question to set
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * 답을 구한다.
     * @return answer
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * 답을 세팅한다.
     * @param answer the answer to set
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null here, and the answer is printed in full however long
        // it is.
        return "FAQ [category=" + category + ", question=" + question + ", answer=" + answer + "]";
    }
}
