/*
 * Holds three fixed lookup tables of LanguageMode entries, each pairing a code string with a
 * Chinese label. The order of the add calls is the list order that any index-based consumer will
 * see.
 */
package com.pridaria.model;

import com.syrador.model.LanguageMode;

import java.util.ArrayList;

public class LanguageList {
  /**
   * Double-brace initialization: an anonymous ArrayList subclass fills itself in its instance
   * initializer. The final modifier fixes only the reference, so any caller can still change the
   * contents.
   */
  public static final ArrayList<LanguageMode> DIALECTS = new ArrayList<LanguageMode>() {
    {
      add(new LanguageMode("bFss6szItvlcANmC", "普通话"));
      add(new LanguageMode("W4qKihqNoDgVMJYR", "上海话"));
      add(new LanguageMode("8jyJgfIByjAfNzzu", "苏州话"));
      add(new LanguageMode("0GBIyUQGi5ZRnxK5", "浙江话"));
      add(new LanguageMode("0pTVkIQHTlQBO64k", "四川话"));
      add(new LanguageMode("PxCSvVQ3ULUk40aQ", "河南话"));
      add(new LanguageMode("fDqJt5yjZ6K4sjMZ", "粤语"));
      add(new LanguageMode("flE8Qx8GjMVWMP3g", "英文"));
      add(new LanguageMode("TFI87fhGdk6WqO7T", "日语"));
      add(new LanguageMode("RQ3I8mtxS0AsqgJd", "德语"));
      add(new LanguageMode("WZTkpvSXUlfARTep", "法语"));
      add(new LanguageMode("v7C7nJwVX3niuQEu", "韩语"));
      add(new LanguageMode("HVnJtIupRwSgeD3Y", "泰语"));
    }
  };
  /**
   * Every code here starts with 16k_, and three entries add a domain suffix, medical or edu, after
   * the language part.
   */
  public static final ArrayList<LanguageMode> ASR_16K_LANGUAGES = new ArrayList<LanguageMode>() {
    {
      add(new LanguageMode("16k_zh", "普通话-简"));
      add(new LanguageMode("16k_wuu-SH", "上海话"));
      add(new LanguageMode("16k_ca", "粤语"));
      add(new LanguageMode("16k_en", "英语"));
      add(new LanguageMode("16k_ja", "日语"));
      add(new LanguageMode("16k_th", "泰语"));
      add(new LanguageMode("16k_zh_medical", "医疗"));
      add(new LanguageMode("16k_en_edu", "英文教育"));
      add(new LanguageMode("16k_zh_edu", "中文教育"));
    }

  };
  /**
   * Codes are language-region tags in language-COUNTRY form, for example zh-CN or en-GB.
   */
  public static final ArrayList<LanguageMode> LOCALE_LANGUAGES = new ArrayList<LanguageMode>() {
    {
      add(new LanguageMode("zh-CN", "普通话-简"));
      add(new LanguageMode("zh-HK", "粤语-繁"));
      add(new LanguageMode("en-US", "英语-美国"));
      add(new LanguageMode("en-GB", "英语-英国"));
      add(new LanguageMode("fr-FR", "法语-法国"));
      add(new LanguageMode("de-DE", "德语-德国"));
      add(new LanguageMode("ja-JP", "日语-日本"));
      add(new LanguageMode("ko-KR", "韩语-韩国"));
      add(new LanguageMode("ru-RU", "俄语-俄罗斯"));
      add(new LanguageMode("th-TH", "泰语-泰国"));
    }
  };
}
