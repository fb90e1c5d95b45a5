/*
 * Turns a push or jump string into a target Activity class name plus a Bundle of string extras.
 * Each split method parses one string layout, prefixes a relative class name with the app package
 * taken from the Context, and writes key/value pairs into the shared data bundle.
 * splitByNumberChar instead maps a short alias through createByPushAlias and falls back to
 * splitByThreeCharForPush. Results are read back through getToClassName, getToClass and getData,
 * and the Parcelable methods carry the class name and bundle.
 */
package com.selrevio.storecommunity.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 推送可传递的参数，需符合下面的
 * 跳转类名規則
 * 包名：com.selrevio.storecommunity
 * 例：com.selrevio.storecommunity.ui.MainActivity
 * 例：.ui.MainActivity
 * <p>
 * 规则1，参数可无穷组
 * 规则1：名称##key::value**key::value
 * <p>
 * 例：com.selrevio.storecommunity.ui.MainActivity##key::value**key::value
 * 例：.ui.MainActivity##key::value**key::value
 * 例：.ui.MainActivity
 */
public class ParseParamsModel implements Parcelable {
    public static final String SPLIT_CHAR_FIRST = "&&";
    public static final String SPLIT_CHAR_SECOND = "##";
    public static final String SPLIT_CHAR_THIRD = "::";
    /**
     * String.split takes a regular expression, so the asterisks are escaped here; the other
     * separators contain no regex metacharacters and are used as written.
     */
    public static final String SPLIT_STAR = "\\*\\*";
    public static final String JUMP_NEXT_STEP_KEY = "jump_next_step_key";

    /**
     * Used only for getPackageName when qualifying class names; the Parcel constructor leaves it
     * null, so an instance rebuilt from a parcel can be read but not used to parse.
     */
    private Context mContext;

    public ParseParamsModel(Context mContext) {
        this.mContext = mContext;
        // Starts with an empty bundle so getData is non-null even when the message was empty and
        // nothing got parsed.
        data = new Bundle();
    }

    /**
     * 带##**的字符串格式
     * 名称##key::value**key::value
     */
    public ParseParamsModel splitByThreeChar(String message) {
        if (TextUtils.isEmpty(message)) {
            return this;
        }
        // Example: ".ui.MainActivity##id::5**name::x" gives package + ".ui.MainActivity" and
        // extras id="5", name="x"; "ui.MainActivity" without the dot gets a dot inserted after the
        // package.
        String[] full = message.split(SPLIT_CHAR_SECOND);
        toClassName = full[0].startsWith(".") ? mContext.getPackageName() + full[0] : mContext.getPackageName() + "." + full[0];
        if (full.length > 1) {
            String[] param = full[1].split(SPLIT_STAR);
            for (String item : param) {
                String[] items = item.split(SPLIT_CHAR_THIRD);
                // split drops trailing empty strings, so "key::" yields one element and is
                // skipped; "a::b::c" stores only a="b", and a repeated key keeps its last value.
                if (items.length >= 2) {
                    if (!TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1])) {
                        getBundleData().putString(items[0], items[1]);
                    }
                }
            }
        }
        return this;
    }

    /**
     * 带&#|的字符串格式
     * 名称&key|value#key|value
     */
    @Deprecated
    public ParseParamsModel splitBySingleAndThreeChar(String message) {
        if (TextUtils.isEmpty(message)) {
            return this;
        }
        String[] full = message.split("&");
        toClassName = full[0].startsWith(".") ? mContext.getPackageName() + full[0] : mContext.getPackageName() + "." + full[0];
        if (full.length > 1) {
            String[] param = full[1].split("#");
            for (String item : param) {
                // The pipe is escaped because split reads its argument as a regex, where a bare
                // "|" matches the empty string; "&" and "#" need no escaping.
                String[] items = item.split("\\|");
                if (items.length >= 2) {
                    if (!TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1])) {
                        getBundleData().putString(items[0], items[1]);
                    }
                }
            }
        }
        return this;
    }

    /**
     * 带&&##的字符串格式
     * 名称&&名称&&key::value##key::value
     */
    public ParseParamsModel splitByAndThreeChar(String message) {
        if (TextUtils.isEmpty(message)) {
            return this;
        }
        // Example: "&&.ui.X&&id::1##t::2" splits into "", ".ui.X" and "id::1##t::2"; the empty
        // first part first yields package + ".", the next check replaces that with package +
        // ".ui.X", and the third part supplies extras id and t.
        String[] full = message.split(SPLIT_CHAR_FIRST);
        toClassName = full[0].startsWith(".") ? mContext.getPackageName() + full[0] : mContext.getPackageName() + "." + full[0];
        // The second name is used only when the first is empty; when both are present the first
        // wins and the second is ignored.
        if (full.length > 1 && !TextUtils.isEmpty(full[1]) && TextUtils.isEmpty(full[0])) {
            //当第一个没有值时判断第二个有值
            toClassName = full[1].startsWith(".") ? mContext.getPackageName() + full[1] : mContext.getPackageName() + "." + full[1];
        }

        if (full.length > 2 && !TextUtils.isEmpty(full[2])) {
            String[] param = full[2].split(SPLIT_CHAR_SECOND);
            for (String item : param) {
                String[] items = item.split(SPLIT_CHAR_THIRD);
                if (items.length >= 2) {
                    if (!TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1])) {
                        getBundleData().putString(items[0], items[1]);
                    }
                }
            }
        }
        return this;
    }

    /**
     * 带**!!的字符串格式
     * 名称**key::value!!key::value
     */
    public ParseParamsModel splitByThreeCharForPush(String message) {
        if (TextUtils.isEmpty(message)) {
            return this;
        }
        // Same scheme as splitByThreeChar, but with "**" before the parameters and "!!" between
        // pairs; splitByNumberChar hands it the whole message when the alias is not recognised.
        String[] full = message.split(SPLIT_STAR);
        toClassName = full[0].startsWith(".") ? mContext.getPackageName() + full[0] : mContext.getPackageName() + "." + full[0];
        if (full.length > 1) {
            String[] param = full[1].split("!!");
            for (String item : param) {
                String[] items = item.split(SPLIT_CHAR_THIRD);
                if (items.length >= 2) {
                    if (!TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1])) {
                        getBundleData().putString(items[0], items[1]);
                    }
                }
            }
        }
        return this;
    }

    /**
     * 使用别名标确定跳转
     * 别名##参数1##参数2##..
     */
    public ParseParamsModel splitByNumberChar(String message) {
        if (TextUtils.isEmpty(message)) {
            return this;
        }
        // The first "##" part is an alias and the rest are positional values; an empty alias, as
        // in "##x", leaves the model untouched.
        String[] full = message.split(SPLIT_CHAR_SECOND);
        if (TextUtils.isEmpty(full[0])) {
            return this;
        }
        createByPushAlias(full[0]);
        // This reads the shared toClassName field, so an unknown alias is detected only when no
        // earlier parse on this instance has already set a class name.
        if (TextUtils.isEmpty(toClassName)) {
            splitByThreeCharForPush(message);
        } else {
            if ("H5".equalsIgnoreCase(full[0]) || "WV".equalsIgnoreCase(full[0])) {
                //如果是内部WebView
                //参数1为链接地址
                //参数2为title
                //参数3为是否需要分享
                if (full.length > 1 && !TextUtils.isEmpty(full[1])) {
                    // Example: "H5##url##Shop##1" stores load_url, needTitle="true" with title
                    // "Shop", and needShare="1"; in "H5##url####1" the empty third part skips the
                    // title, but position 4 still sets needShare.
                    getBundleData().putString("load_url", full[1]);
                }
                if (full.length > 2 && !TextUtils.isEmpty(full[2])) {
                    getBundleData().putString("needTitle", "true");
                    getBundleData().putString("title", full[2]);
                }
                if (full.length > 3 && !TextUtils.isEmpty(full[3])) {
                    getBundleData().putString("needShare", full[3]);
                }
                if (full.length > 4 && !TextUtils.isEmpty(full[4])) {
                    getBundleData().putString("jsFunction", full[4]);
                }
            } else {
                //有参数的根据跳转的类不同传递的参数也不同
                if (full.length > 1 && !TextUtils.isEmpty(full[1])) {
                    // Other aliases read their values by position; for example "MS##f##1" sets
                    // fragment="f" and needDialog="1".
                    getBundleData().putString("fragment", full[1]);
                }
                if (full.length > 2 && !TextUtils.isEmpty(full[2])) {
                    getBundleData().putString("needDialog", full[2]);
                }
                if (full.length > 3 && !TextUtils.isEmpty(full[3])) {
                    getBundleData().putString("jsFunction", full[3]);
                }
            }
        }
        return this;
    }

    /**
     * Aliases match case-insensitively, so "ms" and "MS" both map to StoreManagementActivity; an
     * unmatched alias leaves toClassName as it was rather than clearing it.
     */
    private void createByPushAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        String packageName = mContext.getPackageName();
        if ("HO".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.SlideActivity";
        } else if ("MS".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.StoreManagementActivity";
        } else if ("AG".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.AdviseGoodsActivity";
        } else if ("CG".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.CollectionActivity";
        } else if ("SR".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.MyShareRecords";
        } else if ("OL".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.UleOrderActivity";
        } else if ("MW".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.MyWalletActivity";
        } else if ("EA".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.ResidualIncomeActivity";
        } else if ("UI".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.StoreChangeActivity";
        } else if ("NL".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.MessageCenterActivity";
        } else if ("H5".equalsIgnoreCase(alias) || "WV".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.MyBusinessWebView";
        } else if ("LH".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.LoveHelpGoodsActivity";
        } else if ("CP".equalsIgnoreCase(alias)) {
            toClassName = packageName + ".ui.MyCouponActivity";
        }
    }

    /**
     * Returns null when the class does not exist or nothing has been parsed yet, because a null
     * name makes forName throw NullPointerException, which is caught here.
     */
    public Class<?> getToClass() {
        try {
            return Class.forName(toClassName);
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String toClassName;//类名

    public String getToClassName() {
        return toClassName;
    }

    private Bundle data;//参数

    /**
     * Recreates the bundle if it is null, which happens after reading a parcel that carried no
     * bundle, so the parsers always have somewhere to write.
     */
    private Bundle getBundleData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    /**
     * Returns the live bundle itself, so changes a caller makes show up in this model.
     */
    public Bundle getData() {
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them: class name first, then the
        // bundle.
        dest.writeString(this.toClassName);
        dest.writeBundle(this.data);
    }

    protected ParseParamsModel(Parcel in) {
        this.toClassName = in.readString();
        // Passes this class's loader so the bundle can resolve non-framework classes stored in it.
        this.data = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Required by Parcelable so the framework can rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<ParseParamsModel> CREATOR = new Parcelable.Creator<ParseParamsModel>() {
        @Override
        public ParseParamsModel createFromParcel(Parcel source) {
            return new ParseParamsModel(source);
        }

        @Override
        public ParseParamsModel[] newArray(int size) {
            return new ParseParamsModel[size];
        }
    };
}
