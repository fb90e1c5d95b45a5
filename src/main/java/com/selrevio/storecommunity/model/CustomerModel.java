/*
 * Holds one page of a customer search result. CustomerInfo carries the current page, the page and
 * record totals, the keyword and the list of Member rows. CustomerInfo and Member are inner,
 * non-static classes, so each instance is tied to an enclosing object: a Member needs a
 * CustomerInfo, which in turn needs a CustomerModel. Member's string fields start as empty
 * strings, so their getters return "" until a setter stores something else.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerModel extends BaseModel {
	/**
	 * Fixed serialization version for the outer model; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 20150410100928L;
	private CustomerInfo data;

	public CustomerInfo getData() {
		return data;
	}

	public void setData(CustomerInfo data) {
		this.data = data;
	}

	/**
	 * Not static, so creating one outside CustomerModel needs an existing instance, as in
	 * model.new CustomerInfo().
	 */
	public class CustomerInfo implements Serializable {
		private static final long serialVersionUID = 20160721L;
		/**
		 * Page numbers and counts default to 0 when never set. No range is enforced here, so cpage
		 * and totalPage are kept exactly as given.
		 */
		private int cpage;
		private int totalPage;
		private int totalRecord;
		/**
		 * Starts empty so an unset result list can be iterated, but setRetLst accepts null.
		 */
		private List<Member> retLst = new ArrayList<Member>();
		private String keyWords="";

		public List<Member> getRetLst() {
			return retLst;
		}

		public void setRetLst(List<Member> retLst) {
			this.retLst = retLst;
		}

		public int getTotalRecord() {
			return totalRecord;
		}

		public void setTotalRecord(int totalRecord) {
			this.totalRecord = totalRecord;
		}

		public String getKeyWords() {
			return keyWords;
		}

		public void setKeyWords(String keyWords) {
			this.keyWords = keyWords;
		}
		public int getCpage() {
			return cpage;
		}

		public void setCpage(int cpage) {
			this.cpage = cpage;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		/**
		 * Inner class of CustomerInfo, so creating one needs an instance, e.g. info.new Member().
		 */
		public class Member implements Serializable {
			private static final long serialVersionUID = 1900711333899801116L;
			private String imageUrl = "";// 头像
			private String customerName = ""; // 姓名
			private String integral = ""; // 积分
			private String mobile = ""; // 手机号
			private String addr = ""; // 地址
			private String sortLetters = ""; // 显示数据拼音的首字母
			private String cardNum = "";
			private String jawboneMoney = "";
			private String idcard = "";
			private String seqId = "";

			public String getImageUrl() {
				return imageUrl;
			}

			public void setImageUrl(String imageUrl) {
				this.imageUrl = imageUrl;
			}

			public String getCustomerName() {
				return customerName;
			}

			public void setCustomerName(String customerName) {
				this.customerName = customerName;
			}

			public String getIntegral() {
				return integral;
			}

			public void setIntegral(String integral) {
				this.integral = integral;
			}

			public String getMobile() {
				return mobile;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public String getAddr() {
				return addr;
			}

			public void setAddr(String addr) {
				this.addr = addr;
			}

			public String getSortLetters() {
				return sortLetters;
			}

			public void setSortLetters(String sortLetters) {
				this.sortLetters = sortLetters;
			}

			public String getCardNum() {
				return cardNum;
			}

			public void setCardNum(String cardNum) {
				this.cardNum = cardNum;
			}

			public String getJawboneMoney() {
				return jawboneMoney;
			}

			public void setJawboneMoney(String jawboneMoney) {
				this.jawboneMoney = jawboneMoney;
			}

			public String getIdcard() {
				return idcard;
			}

			public void setIdcard(String idcard) {
				this.idcard = idcard;
			}

			public String getSeqId() {
				return seqId;
			}

			public void setSeqId(String seqId) {
				this.seqId = seqId;
			}
		}

	}
}
