/*
 * Holds a guide's profile: introduction, float score, int id, reward count, language, card, grade
 * and registration institution. Values come in through the eight-argument constructor or through
 * setters, and each getter returns its field unchanged.
 */
package com.zenrino.wir.ugoproject.data;

public class GuideInfo {

    String introduce;
    /**
     * Primitive float, so an unset score reads as 0.0f, not null.
     */
    float score;
    int gId;
    int rewardNumber;
    String language;
    String guidecard;
    String grade;
    /**
     * Capitalised field; its setter takes registrationInstitution in lower case and assigns it
     * without this, while the constructor's parameter matches this exact spelling and so writes
     * through this.
     */
    String RegistrationInstitution;

    public void setGId(int gId) {
        this.gId = gId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGuidecard(String guidecard) {
        this.guidecard = guidecard;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegistrationInstitution(String registrationInstitution) {
        RegistrationInstitution = registrationInstitution;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Parameters follow the field declaration order one for one.
     */
    public  GuideInfo(String introduce,float score,int gId,int rewardNumber,String language,String guidecard,String grade,String RegistrationInstitution){
        this.introduce = introduce;
        this.score = score;
        this.gId = gId;
        this.rewardNumber = rewardNumber;
        this.language = language;
        this.guidecard = guidecard;
        this.grade = grade;
        this.RegistrationInstitution = RegistrationInstitution;
    }

    public GuideInfo() {
    }


    public String getIntroduce() {
        return introduce;
    }

    public float getScore() {
        return score;
    }

    public int getGId() {
        return gId;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public String getLanguage() {
        return language;
    }

    public String getGuidecard() {
        return guidecard;
    }

    public String getGrade() {
        return grade;
    }

    public String getRegistrationInstitution() {
        return RegistrationInstitution;
    }


}
