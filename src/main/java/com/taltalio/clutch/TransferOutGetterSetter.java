package com.taltalio.clutch;

/**
 * Holds one outgoing transfer record, including the recipient in transTo. Every value is kept as the
 * text it was set with.
 */
public class TransferOutGetterSetter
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
 
 public String gettransPoints()
 {
  return this.transPoints;
 }

 public void settransPoints(String transPoints)
 {
  this.transPoints = transPoints;
 }
 
 public String gettransDate()
 {
  return this.transDate;
 }

 public void settransDate(String transDate)
 {
  this.transDate = transDate;
 }
}
