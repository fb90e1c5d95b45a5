/*
 * Models order data as a tree of plain data holders: OrderModel wraps one OrderInfo, which holds a
 * list of OrderDetailInfo orders; each order holds a list of OrderPackageInfo shipment packages,
 * and each package holds a list of ExpressSingleInfo product lines. Every scalar field apart from
 * the version ids is a String kept exactly as set, with no parsing or validation, including
 * amounts, counts and 0/1 flags. The nested lists start empty, and their getters hand out the
 * stored list itself, so callers that add to a returned list change the model directly.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder that adds one OrderInfo and a store-side flag to whatever BaseModel supplies;
 * neither field is initialized, so both read null until their setters run.
 */
public class OrderModel extends BaseModel {
    private OrderInfo orderInfo;//订单实体类
    /**
     * Kept at this level, apart from each order's showDeliveryBtn; nothing here links the two, so
     * a caller that needs both reads them separately.
     */
    private String myListingDeliverFlag;//我的店铺, 令已发货, 不能是取消订单

    public String getMyListingDeliverFlag() {
        return myListingDeliverFlag;
    }

    public void setMyListingDeliverFlag(String myListingDeliverFlag) {
        this.myListingDeliverFlag = myListingDeliverFlag;
    }

    /**
     * Returns null until setOrderInfo runs, since orderInfo has no default, unlike the lists
     * inside it.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Each nested class is Serializable on its own, so an OrderInfo can be serialized without
     * OrderModel, whose own serializability depends on BaseModel.
     */
    public static class OrderInfo implements Serializable {
        /**
         * A fixed id of 1 keeps older streams readable after fields change; on reading, a field
         * absent from the stream is left null, because field initializers such as the empty list
         * below are not run during deserialization.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Starts as an empty ArrayList so a new OrderInfo returns an empty list rather than null;
         * setOrder can still replace it with null or with a list shared elsewhere.
         */
        private List<OrderDetailInfo> order = new ArrayList<OrderDetailInfo>();//订单总信息

        /**
         * Set independently of order; nothing keeps it equal to order.size(), so for example "5"
         * may sit beside a list of two entries.
         */
        private String order_count;//详细订单总个数

        /**
         * Leaves order as the empty list and order_count null.
         */
        public OrderInfo() {
            super();
        }

        /**
         * Returns the stored list, not a copy, so adding an OrderDetailInfo to the result changes
         * this OrderInfo.
         */
        public List<OrderDetailInfo> getOrder() {
            return order;
        }

        /**
         * Stores the given reference as is; passing null makes getOrder return null afterward.
         */
        public void setOrder(List<OrderDetailInfo> order) {
            this.order = order;
        }

        /**
         * Returns the text as set, or null when it was never set; it must be parsed before it can
         * be compared with order.size().
         */
        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        /**
         * Describes one order: recipient data, amounts, status strings, display flags and its
         * shipment packages in delevery. Nothing here derives one field from another; for instance
         * order_status is not computed from the packages' own statuses.
         */
        public static class OrderDetailInfo implements Serializable {
            /**
             * Same fixed-id rule as OrderInfo: serviceQuality and logisticsQuality come back null,
             * not empty, if a stream lacks them.
             */
            private static final long serialVersionUID = 1L;
            private String order_id;//订单号yulebangid
            private String esc_orderid;//第三方订单号
            private String transName;//收件人姓名
            private String transMobile;//收件人电话 TRANS_MOBILE
            /**
             * Both amounts are plain text, so sorting or comparing them as strings gives the wrong
             * result: "9.00" sorts after "10.00". Parse them before doing any arithmetic.
             */
            private String pay_amount;//总金额
            private String order_amount;//订单金额
            /**
             * Held as received, with no check against the code list documented on
             * OrderPackageInfo.order_status_text.
             */
            private String order_status;//订单状态 000 等待买家付款
            /**
             * Neither flag is checked here, so an unset (null) value, "0", "1" or any other text
             * passes through unchanged; a test like "1".equals(isCanCancel) reads null as no.
             */
            private String isCanCancel;//是否能取消订单，0为否，1为能不填为否
            private String isCanDelete;//是否能删除订单，0为否，1为能不填为否
            private String showDeliveryBtn;//是否显示令已发货, 0-不显示, 1-显示
            /**
             * The address is kept in five parts (province, city, area, town, detail); no method
             * here joins them, so a caller building a full address concatenates them itself.
             */
            private String transProvince;//省份
            private String transCity;//市
            private String transArea;//区域
            private String transTown;//街道
            private String storeId;

            private String transAddress;//具体地址
            /**
             * Timestamps are plain text with no enforced format, so ordering orders by comparing
             * these strings is only right if every value uses the same fixed-width layout.
             */
            private String create_time;//订单创建时间
            private String buyerPayTime;//申请付款时间
            private String myOrder;
            private String merchant_backurl;//商户回跳地址
            /**
             * Codes are strings, not an enum, so any code can be stored and comparisons must match
             * the exact text; "10" and "010" differ.
             */
            private String businessType;//业务类型，10-尤勒帮 14-易售
            private String orderType;//是否团购订单, 1-团购订单
            /**
             * This URL and commUrl are stored as given; their notes say absolute, but nothing here
             * checks or resolves them.
             */
            private String groupBuyingUrl;//团购拼团二维码url(为绝对地址)
            private String groupBuyingDispatchStatus;//团购拼团派发资格（1：有，0：没有）
            private String commUrl;//商品评论跳转后台的H5网址(为绝对的地址)
            private String orderTag;//订单标签(10：尤勒帮快递,1未发货入仓)
            private String queryAuditDetailFlag;//查看审核失败详情
            private String toHtml5URL;
            private String merchantUsrEmail;//翼MALL用户邮箱地址?
            private String transAmount;
            private String merchantAuditStatusDes;//商户审核状态描述

            /**
             * These three car-loan fields are independent strings; nothing here checks one against
             * another.
             */
            private String buyerNote3;//车贷卖家
            private String sellerOnlyid;//essentialsellerauthkey(客户号) (判断是不是车贷的款号)
            private String carLoanInsure;//是否有保险 0-无 1-有

            private String customerService;//客服电话

            private String bannerName;//banner标题名称

            private String isOrderComment;//订单是否已评论(1为是,0为否)
            private String isConfirmOrder;//确认订单后不再展示该入口
            private String isShowBanner;//是否有banner条(1有0没有)

            /**
             * These two start as empty strings, while every other string field here starts null,
             * so a fresh order reads "" for them; their setters may still store null.
             */
            private String serviceQuality = "";
            private String logisticsQuality = "";
            /**
             * Holds OrderPackageInfo, a sibling class nested in OrderInfo rather than in this
             * class. It starts empty and follows the same null and sharing rules as
             * OrderInfo.order. The accessors keep the field's spelling, so the bean property is
             * named delevery.
             */
            private List<OrderPackageInfo> delevery = new ArrayList<OrderPackageInfo>();//订单详细信息分包

            /**
             * Leaves delevery empty, serviceQuality and logisticsQuality as empty strings, and all
             * other fields null.
             */
            public OrderDetailInfo() {
                super();
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getTransTown() {
                return transTown;
            }

            public void setTransTown(String transTown) {
                this.transTown = transTown;
            }

            public String getIsConfirmOrder() {
                return isConfirmOrder;
            }

            public void setIsConfirmOrder(String isConfirmOrder) {
                this.isConfirmOrder = isConfirmOrder;
            }

            public String getCustomerService() {
                return customerService;
            }

            public void setCustomerService(String customerService) {
                this.customerService = customerService;
            }

            public String getBannerName() {
                return bannerName;
            }

            public void setBannerName(String bannerName) {
                this.bannerName = bannerName;
            }

            public String getIsShowBanner() {
                return isShowBanner;
            }

            public void setIsShowBanner(String isShowBanner) {
                this.isShowBanner = isShowBanner;
            }

            public String getIsOrderComment() {
                return isOrderComment;
            }

            public void setIsOrderComment(String isOrderComment) {
                this.isOrderComment = isOrderComment;
            }

            public String getServiceQuality() {
                return serviceQuality;
            }

            public void setServiceQuality(String serviceQuality) {
                this.serviceQuality = serviceQuality;
            }

            public String getCarLoanInsure() {
                return carLoanInsure;
            }

            public void setCarLoanInsure(String carLoanInsure) {
                this.carLoanInsure = carLoanInsure;
            }

            public String getLogisticsQuality() {
                return logisticsQuality;
            }

            public void setLogisticsQuality(String logisticsQuality) {
                this.logisticsQuality = logisticsQuality;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getGroupBuyingDispatchStatus() {
                return groupBuyingDispatchStatus;
            }

            public void setGroupBuyingDispatchStatus(String groupBuyingDispatchStatus) {
                this.groupBuyingDispatchStatus = groupBuyingDispatchStatus;
            }

            public String getGroupBuyingUrl() {
                return groupBuyingUrl;
            }

            public void setGroupBuyingUrl(String groupBuyingUrl) {
                this.groupBuyingUrl = groupBuyingUrl;
            }

            public String getCommUrl() {
                return commUrl;
            }

            public void setCommUrl(String commUrl) {
                this.commUrl = commUrl;
            }

            public String getOrderTag() {
                return orderTag;
            }

            public void setOrderTag(String orderTag) {
                this.orderTag = orderTag;
            }

            public String getMerchantUsrEmail() {
                return merchantUsrEmail;
            }

            public void setMerchantUsrEmail(String merchantUsrEmail) {
                this.merchantUsrEmail = merchantUsrEmail;
            }

            public String getBusinessType() {
                return businessType;
            }

            public void setBusinessType(String businessType) {
                this.businessType = businessType;
            }

            public String getTransAmount() {
                return transAmount;
            }

            public void setTransAmount(String transAmount) {
                this.transAmount = transAmount;
            }

            public String getMerchantAuditStatusDes() {
                return merchantAuditStatusDes;
            }

            public void setMerchantAuditStatusDes(String merchantAuditStatusDes) {
                this.merchantAuditStatusDes = merchantAuditStatusDes;
            }

            public String getQueryAuditDetailFlag() {
                return queryAuditDetailFlag;
            }

            public void setQueryAuditDetailFlag(String queryAuditDetailFlag) {
                this.queryAuditDetailFlag = queryAuditDetailFlag;
            }

            public String getToHtml5URL() {
                return toHtml5URL;
            }

            public void setToHtml5URL(String toHtml5URL) {
                this.toHtml5URL = toHtml5URL;
            }

            public String getIsCanCancel() {
                return isCanCancel;
            }


            public void setIsCanCancel(String isCanCancel) {
                this.isCanCancel = isCanCancel;
            }

            public String getMyOrder() {
                return myOrder;
            }

            public void setMyOrder(String myOrder) {
                this.myOrder = myOrder;
            }

            public String getBuyerPayTime() {
                return buyerPayTime;
            }

            public void setBuyerPayTime(String buyerPayTime) {
                this.buyerPayTime = buyerPayTime;
            }

            public String getTransMobile() {
                return transMobile;
            }

            public void setTransMobile(String transMobile) {
                this.transMobile = transMobile;
            }

            public String getEsc_orderid() {
                return esc_orderid;
            }

            public void setEsc_orderid(String esc_orderid) {
                this.esc_orderid = esc_orderid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * Returns the live list; adding a package through it adds it to this order.
             */
            public List<OrderPackageInfo> getDelevery() {
                return delevery;
            }

            /**
             * A null argument is stored, after which getDelevery returns null instead of an empty
             * list.
             */
            public void setDelevery(List<OrderPackageInfo> delevery) {
                this.delevery = delevery;
            }

            public String getTransAddress() {
                return transAddress;
            }

            public void setTransAddress(String transAddress) {
                this.transAddress = transAddress;
            }

            public String getTransProvince() {
                return transProvince;
            }

            public void setTransProvince(String transProvince) {
                this.transProvince = transProvince;
            }

            public String getTransArea() {
                return transArea;
            }

            public void setTransArea(String transArea) {
                this.transArea = transArea;
            }

            public String getTransCity() {
                return transCity;
            }

            public void setTransCity(String transCity) {
                this.transCity = transCity;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getTransName() {
                return transName;
            }

            public void setTransName(String transName) {
                this.transName = transName;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getMerchant_backurl() {
                return merchant_backurl;
            }

            public void setMerchant_backurl(String merchant_backurl) {
                this.merchant_backurl = merchant_backurl;
            }

            public String getIsCanDelete() {
                return isCanDelete;
            }

            public void setIsCanDelete(String isCanDelete) {
                this.isCanDelete = isCanDelete;
            }

            public String getShowDeliveryBtn() {
                return showDeliveryBtn;
            }

            public void setShowDeliveryBtn(String showDeliveryBtn) {
                this.showDeliveryBtn = showDeliveryBtn;
            }

            public String getBuyerNote3() {
                return buyerNote3;
            }

            public void setBuyerNote3(String buyerNote3) {
                this.buyerNote3 = buyerNote3;
            }

            public String getSellerOnlyid() {
                return sellerOnlyid;
            }

            public void setSellerOnlyid(String sellerOnlyid) {
                this.sellerOnlyid = sellerOnlyid;
            }
        }

        /**
         * Describes one shipment package of an order, with its own status pair, logistics data and
         * product lines in prd. Its status is stored separately from the order's and may differ
         * from it.
         */
        public static class OrderPackageInfo implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * Starts empty; getPrd returns this same list, and setPrd may replace it with null.
             */
            private List<ExpressSingleInfo> prd = new ArrayList<ExpressSingleInfo>();//订单详细商品信息
            private String package_id;//分包订单号
            /**
             * Package-level code; order_status_text holds its description, and nothing here keeps
             * the two consistent.
             */
            private String order_status;//订单状态--分包的
            private String order_status_text;//分包订单的状态中文描述 000=购买商品后，订单状态为等待买家付款 020=订单超时已关闭 保持：000 页面文本说明 001=买家提交订单，等待支付完成 该状态为上送状态，无对应EC的文本说明 100=已付款,等待卖家发货、
            // 101=卖家已确认收货款项，等待订单完成 保持：100 页面文本说明：降100状态修改为101状态 140操作退款并且成功后，轮询得到订单状态为140，终端展示状态为已关闭订单，页面文本说明：退款退货
            // 310=卖家已发货 页面文本说明：待收货 300=卖家发货倒计时 写入 订单状态--->降订单状态：300 降订单状态：310 页面文本说明：待收货 500=卖家催发货呼叫完成 届时无页面说明 501=等待卖家发货 无页面文本说明 130=过期未发货退款成功
            // 届时无页面说明 010=交易取消，订单关闭 轮询得到订单状态为010，终端展示状态为已关闭订单，页面文本说明：交易取消，订单关闭 600=订单执行成功 000,100,300 021=订单待退款状态 无页面文本说明 021=订单待退款状态 无
            // 页面文本说明
            private String logisticsCode;//物流公司英文简称
            /**
             * The logistics fields are independent strings; nothing requires them to be set
             * together, so any may be null while others hold values.
             */
            private String logisticsId;//物流订单号+
            private String logisticsName;//物流名称
            private String listing_id;//元件ID
            private String content;//物流内容
            /**
             * Stored separately from package_id, though both carry the same note; neither is
             * filled from the other.
             */
            private String delevery_order_id;//分包订单号

            public String getLogisticsName() {
                return logisticsName;
            }

            public void setLogisticsName(String logisticsName) {
                this.logisticsName = logisticsName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getListing_id() {
                return listing_id;
            }

            public void setListing_id(String listing_id) {
                this.listing_id = listing_id;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            /**
             * Returns the live list, so product lines added through it belong to this package.
             */
            public List<ExpressSingleInfo> getPrd() {
                return prd;
            }

            /**
             * Stores the reference as given, null included; later getPrd calls return that same
             * object.
             */
            public void setPrd(List<ExpressSingleInfo> prd) {
                this.prd = prd;
            }

            public String getPackage_id() {
                return package_id;
            }

            public void setPackage_id(String package_id) {
                this.package_id = package_id;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getLogisticsCode() {
                return logisticsCode;
            }

            public void setLogisticsCode(String logisticsCode) {
                this.logisticsCode = logisticsCode;
            }

            public String getLogisticsId() {
                return logisticsId;
            }

            public void setLogisticsId(String logisticsId) {
                this.logisticsId = logisticsId;
            }

            public String getDelevery_order_id() {
                return delevery_order_id;
            }

            public void setDelevery_order_id(String delevery_order_id) {
                this.delevery_order_id = delevery_order_id;
            }

            /**
             * One product line inside a package. Price, quantity and commission are text, so any
             * total must be computed elsewhere: sal_price "12.50" with product_num "2" gives 25.00
             * only after both are parsed.
             */
            public static class ExpressSingleInfo implements Serializable {
                /**
                 * Like the other nested classes, a fixed id; fields missing from an older stream
                 * read as null.
                 */
                private static final long serialVersionUID = 1L;
                private String product_name;//商品名称--分包的
                private String sal_price;//商品价格--分包的
                private String product_pic;//商品图片--分包的
                private String product_num;//商品的数量--分包的
                private String attributes;//商品属性--分包的
                private String prdCommission;///商品佣金支出--分包的
                /**
                 * Independent of the enclosing package's listing_id; nothing copies one to the
                 * other.
                 */
                private String listing_id;//商品的listing id--分包的
                private String estimatedDeliveryTime;//预计到货时间
                /**
                 * Three states rather than a yes/no flag, so a test for "1" alone misses the
                 * follow-up state "2".
                 */
                private String is_comment;//0-未评论，1-已评论，2-追加评论
                private String buyer_comment;
                private String item_id;//商品myproduct_id
                /**
                 * Unchecked like the other flags; null means unset.
                 */
                private String isCanReplace;//0-否，1-是


                public String getProduct_name() {
                    return product_name;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public String getSal_price() {
                    return sal_price;
                }

                public void setSal_price(String sal_price) {
                    this.sal_price = sal_price;
                }

                public String getProduct_pic() {
                    return product_pic;
                }

                public void setProduct_pic(String product_pic) {
                    this.product_pic = product_pic;
                }

                public String getProduct_num() {
                    return product_num;
                }

                public void setProduct_num(String product_num) {
                    this.product_num = product_num;
                }

                public String getAttributes() {
                    return attributes;
                }

                public void setAttributes(String attributes) {
                    this.attributes = attributes;
                }

                public String getPrdCommission() {
                    return prdCommission;
                }

                public void setPrdCommission(String prdCommission) {
                    this.prdCommission = prdCommission;
                }

                public String getListing_id() {
                    return listing_id;
                }

                public void setListing_id(String listing_id) {
                    this.listing_id = listing_id;
                }

                public String getEstimatedDeliveryTime() {
                    return estimatedDeliveryTime;
                }

                public void setEstimatedDeliveryTime(String estimatedDeliveryTime) {
                    this.estimatedDeliveryTime = estimatedDeliveryTime;
                }

                public String getIs_comment() {
                    return is_comment;
                }

                public void setIs_comment(String is_comment) {
                    this.is_comment = is_comment;
                }

                public String getBuyer_comment() {
                    return buyer_comment;
                }

                public void setBuyer_comment(String buyer_comment) {
                    this.buyer_comment = buyer_comment;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public String getIsCanReplace() {
                    return isCanReplace;
                }

                public void setIsCanReplace(String isCanReplace) {
                    this.isCanReplace = isCanReplace;
                }
            }
        }
    }
}
