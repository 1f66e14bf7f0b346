package com.taltalio.clutch;

/**
 * Holds one outgoing transfer record, including the sender in transFrm. Every value is kept as the
 * text it was set with.
 */
public class TransferOutGetterSetter
{
	String transId;
	String transFrm;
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

 public String gettransFrm()
 {
  return this.transFrm;
 }

 public void settransFrm(String transFrm)
 {
  this.transFrm = transFrm;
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
