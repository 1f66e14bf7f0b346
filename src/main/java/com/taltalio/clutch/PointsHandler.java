/*
 * A SAX handler turns a points XML document into six lists of record objects: orders, referrals,
 * redeems, transfers out, transfers in and reward points. A section wrapper tag sets parse_staus,
 * and the update element that follows stores its status and dateTime in the static field for that
 * section. Each record tag then builds one object from its attributes in startElement, and
 * endElement appends that object to its list. Order, referral and redeem records are kept only
 * when their section's update status is "1". The callers read the results through the list getters
 * after parsing.
 */
package com.taltalio.clutch;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PointsHandler extends DefaultHandler {
	
	
	/**
	 * Every startElement sets buffering to true, and characters appends text while it is set. buff
	 * is replaced at each recognized tag.
	 */
	StringBuffer buff=null;
	boolean buffering=false;
	String currentValue;
	/**
	 * These fields are static, so all handler instances share them and they keep their values from
	 * one parse to the next. A new parse sees the previous document's status values until its own
	 * update elements overwrite them.
	 */
	static String orderUpdateStatus,redeemUpdateStatus,referralUpdateStatus,transOutUpdateStatus,transInUpdateStatus,rewardUpdateStatus;
	static String orderDateTime,referralDateTime,redeemDataTime,transOutDateTime,transIndateTime,rewardDataTime; // Date and Time Update...
	/**
	 * Each of these ints is set to its section number at the same moment as parse_staus.
	 */
	int orderStatus,redeemStatus,transOutStatus,transInStatus,referalStatus;
	OrderGetterSetter order=null;
	/**
	 * Records are appended in document order.
	 */
	private ArrayList<OrderGetterSetter> orderList = new ArrayList<OrderGetterSetter>();
	ReferralGetterSetter referral=null;
	private ArrayList<ReferralGetterSetter> referralList = new ArrayList<ReferralGetterSetter>();
	RedeemGetterSetter redeem=null;
	private ArrayList<RedeemGetterSetter> redeemlList = new ArrayList<RedeemGetterSetter>();
	TransferOutGetterSetter transOut=null;
	private ArrayList<TransferOutGetterSetter> transOutList = new ArrayList<TransferOutGetterSetter>();
	TransferInGetterSetter transIn=null;
	private ArrayList<TransferInGetterSetter> transInList = new ArrayList<TransferInGetterSetter>();
	
	RewardGetterSetter reward=null;
	private ArrayList<RewardGetterSetter> rewardList = new ArrayList<RewardGetterSetter>();
	
	// Section currently being parsed: 1 order, 2 referral, 3 redeem, 4 transfer out, 5 transfer in, 6 reward
	int parse_staus;
	
	
	/**
	 * Each getter returns the handler's own list rather than a copy, so changes a caller makes
	 * show up here.
	 */
	public ArrayList<OrderGetterSetter> getOrderList() {
		return orderList;
	}
	public ArrayList<ReferralGetterSetter> getReferralList() {
		return referralList;
	}
	public ArrayList<RedeemGetterSetter> getRedeemList() {
		return redeemlList;
	}
	public ArrayList<TransferOutGetterSetter> getTransferOutList() {
		return transOutList;
	}
	public ArrayList<TransferInGetterSetter> getTransferInList() {
		return transInList;
	}
	
	public ArrayList<RewardGetterSetter> getRewardList() {
		return rewardList;
	}
	
	
	
	
	@Override
	public void startDocument() throws SAXException {}
	@Override
	public void endDocument() throws SAXException {}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) throws SAXException {
		buffering=true;
		currentValue = "";
		
		// Matching uses localName, which SAX leaves empty when the parser is not namespace-aware.
		// That setting must be on for any tag here to match.
		if (localName.equalsIgnoreCase("Denim")) {
			// <Denim> tag
			buff=new StringBuffer("");
		}
		
		// <AnyOrderUpdation>  tag
		if (localName.equalsIgnoreCase("AnyOrderUpdation")) {
			buffering=true;
			buff=new StringBuffer("");
			orderStatus=1;
			// parse_staus is not cleared when a section ends. It keeps the number of the last
			// section opened until the next wrapper tag.
			parse_staus=1;
		}
			
		// <AnyReferralUpdation>  tag
		if (localName.equalsIgnoreCase("AnyReferralUpdation")) {
			buffering=true;
			buff=new StringBuffer("");
			referalStatus = 2;
			parse_staus=2;
		}
		// <AnyRedeemUpdation>  tag
		if (localName.equalsIgnoreCase("AnyRedeemUpdation") ) {  
			buffering=true;
			buff=new StringBuffer("");
			redeemStatus=3;
			parse_staus=3;
		}
		
		// <AnyTransferOutUpdation>  tag
		if (localName.equalsIgnoreCase("AnyTransferOutUpdation") ) {  
			buffering=true;
			buff=new StringBuffer("");
			transOutStatus=4;
			parse_staus=4;
		}
		
		// <AnyTransferInUpdation>  tag
		if (localName.equalsIgnoreCase("AnyTransferInUpdation") ) {  
			buffering=true;
			buff=new StringBuffer("");
			transInStatus=5;
			parse_staus=5;
		}
		// <AnyRewardPointUpdation>  tag
		if (localName.equalsIgnoreCase("AnyRewardPointUpdation") ) {  
			buffering=true;
			buff=new StringBuffer("");
			
			parse_staus=6;
		}
	
		// <update>  tag
		if (localName.equalsIgnoreCase("update")) {
			
			System.out.println("Parse Status-----"+parse_staus);
			
			// Routing depends on parse_staus. An update element seen before any section tag leaves
			// it at 0, matches no branch and stores nothing.
			if(parse_staus ==1) {
			buffering=true;
			buff=new StringBuffer("");
			// getValue returns null for a missing attribute. The later equalsIgnoreCase calls on
			// orderUpdateStatus then throw a NullPointerException.
			orderUpdateStatus = atts.getValue("status");
			orderDateTime = atts.getValue("dateTime");
			
			}
			else if(parse_staus==2)
			{
			 buffering =true;
			 buff = new StringBuffer(""); 
			 referralUpdateStatus = atts.getValue("status");
			 referralDateTime=atts.getValue("dateTime");
			 
			}
			else if(parse_staus==3)
			{
				buffering =true;
				buff = new StringBuffer(""); 
				redeemUpdateStatus = atts.getValue("status");
				redeemDataTime = atts.getValue("dateTime");
				
			}
			else if(parse_staus==4)
			{
				System.out.println("Inside AnyTransferOutUpdation update");
				buffering =true;
				buff = new StringBuffer(""); 
				transOutUpdateStatus= atts.getValue("status");
				transOutDateTime= atts.getValue("dateTime");
				
				System.out.println("Transfer Out Update Status Inside Parser-"+transOutUpdateStatus);
				System.out.println("Transfer Out Update Date Inside Parser-"+transOutDateTime);
				
			}
			
			else if(parse_staus==5)
			{
				System.out.println("Inside AnyTransferInUpdation update");
				buffering =true;
				buff = new StringBuffer(""); 
				transInUpdateStatus= atts.getValue("status");
				transIndateTime= atts.getValue("dateTime");
				
				System.out.println("Transfer In Update Status Inside Parser-"+transInUpdateStatus);
				System.out.println("Transfer In Update Date Inside Parser-"+transIndateTime);
				
				
			}
			else if(parse_staus==6)
			{
				System.out.println("Inside AnyRewardPointUpdation update");
				buffering =true;
				buff = new StringBuffer(""); 
				rewardUpdateStatus= atts.getValue("status");
				rewardDataTime= atts.getValue("dateTime");
				
				
			}
			
		}
		
	/*  Order Parser */
		
		// <orders>  tag									// OrderStatus
		if (localName.equalsIgnoreCase("orders") && orderUpdateStatus.equalsIgnoreCase("1")) {
			System.out.println("Inside Order Tag----"+orderUpdateStatus);
			order= new OrderGetterSetter();
			
			
			buffering=true;
			buff=new StringBuffer("");
			order.setOrder(atts.getValue("Order"));
			order.setInvoiceNo(atts.getValue("InvoiceNo"));
			order.setAmount(atts.getValue("Amount"));
			order.setPoints(atts.getValue("Points"));
			order.setDate(atts.getValue("Date"));
			order.setStatus(atts.getValue("status"));
		} 
		
	/* Parser Referral */
		
		// <ref>  tag
		if (localName.equalsIgnoreCase("ref") && referralUpdateStatus.equalsIgnoreCase("1")) {
			referral= new ReferralGetterSetter();
			
			buffering=true;
			buff=new StringBuffer("");
			referral.setrefId(atts.getValue("refId"));
			referral.setrefFrnd(atts.getValue("refFrnd"));
			referral.setrefFrndEid(atts.getValue("refFrndEid"));
			referral.setuserId(atts.getValue("userId"));
			referral.setoutId(atts.getValue("outId"));
			referral.setPoints(atts.getValue("Points"));
			referral.setrefDate(atts.getValue("refDate"));			
			
		} 
		      
	/*  Parser Redeem */
	
		// <redeem>   tag
		if (localName.equalsIgnoreCase("redeem") && redeemUpdateStatus.equalsIgnoreCase("1")) {
			redeem= new RedeemGetterSetter();
			
			buffering=true;
			buff=new StringBuffer("");
			redeem.setreId(atts.getValue("reId"));
			redeem.setrePoints(atts.getValue("rePoints"));
			redeem.setInvoiceNo(atts.getValue("InvoiceNo"));
			redeem.setreCdate(atts.getValue("reCdate"));
			
			redeem.setstatus(atts.getValue("status"));
		 
		} 
		
	/*  Parser Transfer  */
		
		if(localName.equalsIgnoreCase("transfer"))
			{
			System.out.println("Transefer Tag---");
			System.out.println("Transefer Out---"+transOutUpdateStatus);
			System.out.println("Transefer In parse status---"+parse_staus);
			// OUT List
			if(parse_staus==4)
			{
				System.out.println("Transefer Out---");
				buffering =true;
				buff = new StringBuffer("");
				transOut= new TransferOutGetterSetter();
				
				transOut.settransId(atts.getValue("transId"));
				transOut.settransTo(atts.getValue("transTo"));
				transOut.settransPoints(atts.getValue("transPoints"));
				transOut.settransDate(atts.getValue("transDate"));
				
			}
			// IN List
			if(parse_staus==5)
			{
				System.out.println("Transefer In---Status"+transInUpdateStatus);
				buffering =true;
				buff = new StringBuffer("");
				transIn= new TransferInGetterSetter();
				
				transIn.settransId(atts.getValue("transId"));
				transIn.settransFrm(atts.getValue("transFrm"));
				transIn.settransPoints(atts.getValue("transPoints"));
				transIn.settransDate(atts.getValue("transDate"));
				
				
			}
			
			
		}
		

	/* Parser RewardPoint  */
		
		if(localName.equalsIgnoreCase("rewardPoint"))
		{
			System.out.println("reward points---");
			buffering=true;
			buff = new StringBuffer("");
			reward = new RewardGetterSetter();
			reward.setEarnedId(atts.getValue("earnedId"));
			reward.setActionname(atts.getValue("actionname"));
			reward.setEarnedPoints(atts.getValue("earnedPoints"));
			reward.setEarnedCdate(atts.getValue("earnedCdate"));
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A single text node can arrive over several calls, so each chunk is appended. This relies
		// on buff having been created by a recognized start tag before any text arrives.
		if(buffering) {
			currentValue = currentValue + new String(ch, start, length);
			buff.append( ch, start, length );	
		}
	}
	
	@Override
	 public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Buffering stops at every end tag. Any text between a child's end tag and the next start
		// tag is therefore not collected.
		buffering=false;

		if (localName.equalsIgnoreCase("Denim")) 
		{
			
		}
		else if (localName.equalsIgnoreCase("orders") && orderUpdateStatus.equalsIgnoreCase("1")) 
		{
			orderList.add(order);	
			
			System.out.println("Order List----"+orderList.size());
		}
		else if (localName.equalsIgnoreCase("redeem") && redeemUpdateStatus.equalsIgnoreCase("1"))
		{
			redeemlList.add(redeem);
			System.out.println("Redeem  List----"+redeemlList.size());
		}
		else if (localName.equalsIgnoreCase("ref") && referralUpdateStatus.equalsIgnoreCase("1"))
		{
			referralList.add(referral);
			System.out.println("Referal  List----"+referralList.size());
		}
		else if (localName.equalsIgnoreCase("transfer"))
		{
			// Any parse_staus other than 5 takes the else branch, which appends the current
			// transOut object.
			if(parse_staus==5)
			{
				System.out.println("Add Transfer In Array");	
				transInList.add(transIn);
			}else
			{
				System.out.println("Add Transfer Out Array");	
				transOutList.add(transOut);
			}
		}
		
		else if (localName.equalsIgnoreCase("rewardPoint"))
		{
			// This appends the reward object built at the matching start tag, with no status
			// check.
			rewardList.add(reward);
		}
	}
	
}
