// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.enumtype;

public enum VFQueryBankTypeEnum {
    ALL
}
