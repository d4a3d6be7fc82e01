package com.lorverio.oshinfresh.model;

import java.io.Serializable;

/**
 * Holds four labels and eight counts. Counts start at 0 and labels at null until set.
 * Serializable, so every field must stay serializable; today all are Strings or ints.
 */
public class Product implements Serializable {
    /**
     * These labels and the first seven counts are package-private, so classes in this package can
     * read or change them directly.
     */
    String firstLabel,secondLabel,thirdLabel;
    int firstCount,secondCount,thirdCount,fourthCount,fifthCount,sixthCount,seventhCount;

    public String getFourthLabel() {
        return fourthLabel;
    }

    public void setNinthCount(int ninthCount) {}

    public void setFourthLabel(String fourthLabel) {
        this.fourthLabel = fourthLabel;
    }

    public int getSixthCount() {
        return sixthCount;
    }

    public void setSixthCount(int sixthCount) {
        this.sixthCount = sixthCount;
    }

    /**
     * fourthLabel and eighthCount are private, so they are reached only through their accessors.
     */
    private String fourthLabel;

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public void setThirdLabel(String thirdLabel) {
        this.thirdLabel = thirdLabel;
    }

    public int getEighthCount() {
        return eighthCount;
    }

    public void setEighthLabel(String eighthLabel) {}


    public void setEighthCount(int eighthCount) {
        this.eighthCount = eighthCount;
    }

    private int eighthCount;

    public String getFirstLabel() {
        return firstLabel;
    }

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public void setFifthCount(int fifthCount) {
        this.fifthCount = fifthCount;
    }

    public int getFifthCount() {
        return fifthCount;
    }

    public void setThirdCount(int thirdCount) {
        this.thirdCount = thirdCount;
    }

    public int getThirdCount() {
        return thirdCount;
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public String getThirdLabel() {
        return thirdLabel;
    }

    public void setSeventhCount(int seventhCount) {
        this.seventhCount = seventhCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public void setFourthCount(int fourthCount) {
        this.fourthCount = fourthCount;
    }

    public int getSeventhCount() {
        return seventhCount;
    }

    public int getFourthCount() {
        return fourthCount;
    }

    public String getSecondLabel() {
        return secondLabel;
    }
}
