/*
 * Holds one incoming transfer record as four strings: id, sender (transFrm), date and points. Each
 * getter returns exactly what its setter stored, and every field starts as null until it is set.
 */
package com.taltalio.clutch;

public class TransferInGetterSetter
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
