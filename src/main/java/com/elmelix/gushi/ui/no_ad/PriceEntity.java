/*
 * A plain data holder: a price record with three string fields and one nested FanganBean, each
 * read and written through a matching getter and setter that stores or returns the value exactly
 * as given, with no checks or conversion. Every field stays null until its setter runs, so readers
 * must be ready for null.
 */
package com.elmelix.gushi.ui.no_ad;

import java.io.Serializable;

/**
 * Declared Serializable; all of its own fields are strings except fangan, which holds a
 * FanganBean.
 */
public class PriceEntity implements Serializable {


   private String sid;
   private String name;
   private String jiage;
   /**
    * Nested record; null until setFangan is called, so callers must check it before reading its
    * fields.
    */
   private FanganBean fangan;

   public String getSid() {
      return sid;
   }

   public void setSid(String sid) {
      this.sid = sid;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getJiage() {
      return jiage;
   }

   public void setJiage(String jiage) {
      this.jiage = jiage;
   }

   public FanganBean getFangan() {
      return fangan;
   }

   public void setFangan(FanganBean fangan) {
      this.fangan = fangan;
   }

   /**
    * Static nested class, so an instance can exist without any outer PriceEntity. It holds twelve
    * string fields, which its accessors only store and return.
    */
   public static class FanganBean {

      private String fid;
      /**
       * Kept apart from the outer class's name field; setting one never changes the other.
       */
      private String name;
      private String spbiaoti;
      private String spmiaoshu;
      private String tu;
      private String tu2;
      private String anniu;
      private String zhushi;
      private String jietumiaoshu;
      private String zhushi1;
      private String zhushi2;
      private String biaoti;

      public String getFid() {
         return fid;
      }

      public void setFid(String fid) {
         this.fid = fid;
      }

      public String getName() {
         return name;
      }

      public void setName(String name) {
         this.name = name;
      }

      public String getSpbiaoti() {
         return spbiaoti;
      }

      public void setSpbiaoti(String spbiaoti) {
         this.spbiaoti = spbiaoti;
      }

      public String getSpmiaoshu() {
         return spmiaoshu;
      }

      public void setSpmiaoshu(String spmiaoshu) {
         this.spmiaoshu = spmiaoshu;
      }

      public String getTu() {
         return tu;
      }

      public void setTu(String tu) {
         this.tu = tu;
      }

      public String getTu2() {
         return tu2;
      }

      public void setTu2(String tu2) {
         this.tu2 = tu2;
      }

      public String getAnniu() {
         return anniu;
      }

      public void setAnniu(String anniu) {
         this.anniu = anniu;
      }

      public String getZhushi() {
         return zhushi;
      }

      public void setZhushi(String zhushi) {
         this.zhushi = zhushi;
      }

      public String getJietumiaoshu() {
         return jietumiaoshu;
      }

      public void setJietumiaoshu(String jietumiaoshu) {
         this.jietumiaoshu = jietumiaoshu;
      }

      public String getZhushi1() {
         return zhushi1;
      }

      public void setZhushi1(String zhushi1) {
         this.zhushi1 = zhushi1;
      }

      public String getZhushi2() {
         return zhushi2;
      }

      public void setZhushi2(String zhushi2) {
         this.zhushi2 = zhushi2;
      }

      public String getBiaoti() {
         return biaoti;
      }

      public void setBiaoti(String biaoti) {
         this.biaoti = biaoti;
      }
   }
}
