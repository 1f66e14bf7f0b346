package com.taltalio.clutch;

/**
 * Holds one incoming transfer record. Every value is kept as the text it was set with; nothing is
 * converted or checked.
 */
public class TransferInGetterSetter
{
	String transId;
	String transTo;
	String transDate;
	String transPoints;


 public String gettransId()
 {
  return this.transId;
 }

 public void settransId(String transId)
 {
  this.transId = transId;
 }

 public String gettransTo()
 {
  return this.transTo;
 }

 public void settransTo(String transTo)
 {
  this.transTo = transTo;
 }
 
 public String gettransDate()
 {
  return this.transDate;
 }

 public void settransDate(String transDate)
 {
  this.transDate = transDate;
 }
 
 public String gettransPoints()
 {
  return this.transPoints;
 }

 public void settransPoints(String transPoints)
 {
  this.transPoints = transPoints;
 }
}
