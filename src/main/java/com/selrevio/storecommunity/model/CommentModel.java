/*
 * Collects review data for one or more products. CommentModel holds two overall rating fields, a
 * source value and a list of CommentSingle entries. Each CommentSingle is created with its order,
 * product and display fields. Its four lists start empty and can be filled by adding to the lists
 * the getters return, or replaced through the setters. Because CommentModel extends BaseModel, it
 * also carries the inherited code and message.
 */
package com.selrevio.storecommunity.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentModel extends BaseModel {

    private String serviceQuality;//服务态度
    private String logisticsQuality;//物流速度
    private String commentSource;//评论来源

    private List<CommentSingle> list;

    /**
     * The two quality fields start empty, commentSource starts as "3", and the list starts empty.
     * A new model can therefore be read or added to without null checks.
     */
    public CommentModel(){
        serviceQuality = "";
        logisticsQuality= "";
        commentSource= "3";

        list = new ArrayList<>();
    }

    public List<CommentSingle> getList() {
        return list;
    }

    public void setList(List<CommentSingle> list) {
        this.list = list;
    }

    public String getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(String serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public String getLogisticsQuality() {
        return logisticsQuality;
    }

    public void setLogisticsQuality(String logisticsQuality) {
        this.logisticsQuality = logisticsQuality;
    }

    public String getCommentSource() {
        return commentSource;
    }

    public void setCommentSource(String commentSource) {
        this.commentSource = commentSource;
    }

    public static class CommentSingle implements Serializable{
        private String escOrderId;//订单编号
        private String productId;//商品编号
        private String content;//评论内容
        /**
         * The three image lists are independent. Nothing here keeps an original path, its
         * compressed File and its full URL at the same index, so code that pairs them by position
         * must keep them in step itself.
         */
        private List<String> commentImgList;//原始图片路径
        private List<File> compressImgList;//压缩后图片文件
        private List<String> compressImgUrlList;//全路径图片地址
        private List<String> commentTips;//评论
        private String productQuality;//商品质量
        private String defaultComment;//默认评论

        /**
         * The product display fields are set by the constructor but also have setters, so they can
         * be replaced later.
         */
        private String product_pic;//商品图片路径
        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        private String attributes;//商品尺码颜色

        public String getSal_price() {
            return sal_price;
        }

        public void setSal_price(String sal_price) {
            this.sal_price = sal_price;
        }

        private String sal_price;//商品 价格

        public String getProduct_pic() {
            return product_pic;
        }

        public void setProduct_pic(String product_pic) {
            this.product_pic = product_pic;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        private String product_name;

        public String getProduct_num() {
            return product_num;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        private String product_num;


        /**
         * This is the only constructor, so CommentSingle has no no-argument form. All nine
         * parameters are Strings in the order escOrderId, productId, content, productQuality,
         * product_pic, product_name, attributes, sal_price, product_num. A swapped argument still
         * compiles, so callers must match this order exactly.
         */
        public CommentSingle(String escOrderId,String productId,String content,String productQuality,
                             String product_pic,
                             String product_name, String attributes, String sal_price, String product_num){
            // Each list starts empty, so a fresh entry's getters return an empty list rather than
            // null. The setters can still replace a list with null.
            commentImgList = new ArrayList<>();
            compressImgList = new ArrayList<>();
            compressImgUrlList = new ArrayList<>();
            commentTips = new ArrayList<>();


            this.escOrderId = escOrderId;
            this.productId = productId;
            this.content = content;
            this.productQuality = productQuality;
            // defaultComment is not a constructor argument and always starts as an empty string.
            defaultComment = "";

            this.product_pic=product_pic;
            this.sal_price=sal_price;
            this.product_name=product_name;
            this.product_num=product_num;

            this.attributes = attributes;
        }

        public String getEscOrderId() {
            return escOrderId;
        }

        public void setEscOrderId(String escOrderId) {
            this.escOrderId = escOrderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored list itself, so adding to it changes this entry directly.
         */
        public List<String> getCommentImgList() {
            return commentImgList;
        }

        public void setCommentImgList(List<String> commentImgList) {
            this.commentImgList = commentImgList;
        }

        public List<File> getCompressImgList() {
            return compressImgList;
        }

        public void setCompressImgList(List<File> compressImgList) {
            this.compressImgList = compressImgList;
        }

        public List<String> getCompressImgUrlList() {
            return compressImgUrlList;
        }

        public void setCompressImgUrlList(List<String> compressImgUrlList) {
            this.compressImgUrlList = compressImgUrlList;
        }

        public List<String> getCommentTips() {
            return commentTips;
        }

        public void setCommentTips(List<String> commentTips) {
            this.commentTips = commentTips;
        }

        public String getProductQuality() {
            return productQuality;
        }

        public void setProductQuality(String productQuality) {
            this.productQuality = productQuality;
        }

        public String getDefaultComment() {
            return defaultComment;
        }

        public void setDefaultComment(String defaultComment) {
            this.defaultComment = defaultComment;
        }
    }
}
