/*
 * Plain holder for one reward record: four strings (id, points, action name and creation date) set
 * and read through paired accessors, with no validation or conversion.
 */
package com.taltalio.clutch;

public class RewardGetterSetter {
    /**
     * Package-private, so classes in this package can also read these fields directly.
     */
    String earnedId;
    String earnedPoints;
    String actionname;
    String earnedCdate;

   public void setEarnedId(String earnedId){
      this.earnedId=earnedId;
   }
    public String getEarnedId(){
        return earnedId;
    }
    public void setEarnedPoints(String earnedPoints){
        this.earnedPoints=earnedPoints;
    }
    public String getEarnedPoints(){
       return earnedPoints;
    }
    public void setActionname(String actionname){
        this.actionname=actionname;
    }
    public String getActionname(){
       return actionname;
    }
    public void setEarnedCdate(String earnedCdate){
        this.earnedCdate=earnedCdate;
    }

    public String getEarnedCdate(){
        return earnedCdate;
    }
}
