/*
 * Holds five hard-coded lists of image URLs, each keyed by a category label in itemMap, and
 * exposes the list for the selected category. A caller sets selectedIndex and then calls
 * publishCurrentItems. That call resolves the index against itemMap's key order through
 * getCurrentCategoryUrls and posts the resulting list to itemsLiveData for observers.
 * getCurrentCategoryUrls can also be called directly to read the same list synchronously.
 */
package com.zenriza.show.substitute.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class QTXXMainVM : ViewModel() {

    /**
     * Starts with no value, so observers receive nothing until publishCurrentItems has posted at
     * least once.
     */
    val itemsLiveData = MutableLiveData<List<String>>()
    /**
     * Position in itemMap's key iteration order. It must stay within 0 until itemMap.size, which
     * is 0..4, or getCurrentCategoryUrls throws IndexOutOfBoundsException. Set it before calling
     * publishCurrentItems, because the index is read when that call runs.
     */
    var selectedIndex = 0

    fun publishCurrentItems() {
        // postValue may be called from any thread and hands the value to the main thread later. If
        // it is called twice before that happens, observers see only the second list.
        itemsLiveData.postValue(getCurrentCategoryUrls())
    }

    /**
     * Nine URLs. The property is a var, but itemMap captures this list object when it is built, so
     * assigning a new list later does not change what the map returns.
     */
    var firstImageUrls = listOf(
        "https://static.picture-host.example/upload/20190402/304f8fb058774942a2f4dcba502761b3.JPG",
        "https://static.picture-host.example/upload/20190402/8b3d1d84365a4d12bdf6df45a50341f6.JPG",
        "https://static.picture-host.example/upload/20190402/0518e82ad4c540df8724598589e1913d.JPG",
        "https://static.picture-host.example/upload/20190402/92ee195bc7eb4c2492b82dd5e690cf7d.JPG",
        "https://static.picture-host.example/upload/20190402/4673f24650d54721a95d283d792dea7f.JPG",
        "https://static.picture-host.example/upload/20190402/b309ef29cb6b4ab2a1a90882acba3f26.JPG",
        "https://static.picture-host.example/upload/20190402/e011f03f532c4787b37a3d29536e95c8.JPG",
        "https://static.picture-host.example/upload/20190402/825ad01f856a4667b07de31043f00365.JPG",
        "https://static.picture-host.example/upload/20190402/500ed9878d8f40b1aaf862a8bff4fb98.JPG"
    )

    /**
     * Sixteen URLs. The same caveat as firstImageUrls applies: reassigning this var does not
     * update itemMap.
     */
    var secondImageUrls = listOf(
        "https://static.picture-host.example/upload/20190402/7f86492cf9f44df7a74b7ed36d825d25.JPG",
        "https://static.picture-host.example/upload/20190402/4f9ea1cdeb794fc8b9a052a0a223ed60.JPG",
        "https://static.picture-host.example/upload/20190402/bac6b15d5a8b4db1b508da8e17a3b649.JPG",
        "https://static.picture-host.example/upload/20190402/69573737cd4b49d99dd305f6d0e9c4d9.JPG",
        "https://static.picture-host.example/upload/20190402/fe128d5c55944408a96ab142f95e12dc.JPG",
        "https://static.picture-host.example/upload/20190402/187c409131504fada1a3a53ab5f1888c.JPG",
        "https://static.picture-host.example/upload/20190401/5b326a9fc04f4a1285db6d5f627919fa.JPG",
        "https://static.picture-host.example/upload/20190401/889449e7f61d45b880e9b6364eb36618.JPG",
        "https://static.picture-host.example/upload/20190401/a5f3c2dabe6b445d83db569b3c5ca361.JPG",
        "https://static.picture-host.example/upload/20190401/ce9cc13e345946e8a1018f812375f3ed.JPG",
        "https://static.picture-host.example/upload/20190401/e6e12ad3698142f3aa146b8dd30e303f.JPG",
        "https://static.picture-host.example/upload/20190401/7317c18d11394e35b852e7c275449441.JPG",
        "https://static.picture-host.example/upload/20190401/2eb17ff2653b431e92f8b9d2071f011a.JPG",
        "https://static.picture-host.example/upload/20190401/3f4cf1525fb647a7b686c738fc948632.JPG",
        "https://static.picture-host.example/upload/20190401/fe1f7d806e084acfb58976ad01513ea1.JPG",
        "https://static.picture-host.example/upload/20190401/31f4bae3992443b3bf07eaf9bf0d5ed5.JPG"
    )
    /**
     * Thirteen URLs. The twelfth entry also appears as the sixth entry of fifthImageUrls, so a
     * consumer keyed on URL will see it under both categories.
     */
    val thirdImageUrls = listOf(
        "https://static.picture-host.example/upload/20190327/23d3ab4d27e940e9acb19a04387c16a9.jpg",
        "https://static.picture-host.example/upload/20190327/ced09b313b494cd5a9c38ccfdd3dfb27.jpg",
        "https://static.picture-host.example/upload/20190327/e0e98e790f1e4fd8b42e7cbf6b31de66.jpg",
        "https://static.picture-host.example/upload/20190327/da3dc9d1818d4819a0a1f36c89e78bbd.jpg",
        "https://static.picture-host.example/upload/20190327/4357b96bd4104c68974f655aebb5139f.jpg",
        "https://static.picture-host.example/upload/20190327/c0ec4cef6d2d4106a0609dbc6962f8d2.jpg",
        "https://static.picture-host.example/upload/20190327/b99a9ea15e474764990264cabbc689d4.jpg",
        "https://static.picture-host.example/upload/20190327/47c6904ac5954977a8e8474d906eda20.jpg",
        "https://static.picture-host.example/upload/20190327/50c4edf261f640c4ad5fc79875840d57.jpg",
        "https://static.picture-host.example/upload/20190327/142df45385d7496dbafc4adb41970c65.jpg",
        "https://static.picture-host.example/upload/20190327/e00d84beb14c4b1eb970b86c54b1c62d.jpg",
        "https://static.picture-host.example/upload/20190404/8aa6be06875e45c98021fc2ccca5d079.JPG",
        "https://static.picture-host.example/upload/20190327/7f75a8d53d624cd0b1537f634e35f969.jpg"
    )
    /**
     * Six URLs. Category sizes differ, so consumers must not assume a fixed count per list.
     */
    val fourthImageUrls = listOf(
        "https://static.picture-host.example/upload/20190402/f2dd195f82734c8ab3e73e187ef7588d.JPG",
        "https://static.picture-host.example/upload/20190402/7149e11586b44d1eb18e102c97c76bfe.JPG",
        "https://static.picture-host.example/upload/20190402/ddf42eaabfc84468a73477310515736b.JPG",
        "https://static.picture-host.example/upload/20190402/51cfa9fedc8444aebda645fde3fc0a67.JPG",
        "https://static.picture-host.example/upload/20190402/61cc908cadab41d78586083d0b69c545.JPG",
        "https://static.picture-host.example/upload/20190402/b476868c9bed439191ac8643893e25a5.JPG"
    )
    /**
     * Eight URLs.
     */
    val fifthImageUrls = listOf(
        "https://static.picture-host.example/upload/20190404/b8844eb2fe264a3c948892f5dce22fc7.JPG",
        "https://static.picture-host.example/upload/20190404/f3fe2ce8237f4822aeb4d32790e7572c.JPG",
        "https://static.picture-host.example/upload/20190404/97f4789332ae4d0ca2c283dea43f9138.JPG",
        "https://static.picture-host.example/upload/20190404/fc3b0df9aff241c3aab41b8e83e7137d.JPG",
        "https://static.picture-host.example/upload/20190404/886689f011394a36862bb76c8e0b74ae.JPG",
        "https://static.picture-host.example/upload/20190404/8aa6be06875e45c98021fc2ccca5d079.JPG",
        "https://static.picture-host.example/upload/20190405/8943751e334b4356a87589a3833b327d.JPG",
        "https://static.picture-host.example/upload/20190327/97e582b4524546ceb25712043ecaf72a.jpg"
    )

    /**
     * The five lists must be declared above this map because property initializers run in
     * declaration order. hashMapOf builds a HashMap, whose key order comes from the keys' hashes
     * rather than this listing. So selectedIndex 0 does not necessarily pick the first pair
     * written here.
     */
    val itemMap = hashMapOf(
        "萌鸭" to firstImageUrls,
        "萌娃" to secondImageUrls,
        "熊猫" to thirdImageUrls,
        "萌狗" to fourthImageUrls,
        "小白" to fifthImageUrls,
    )

    // Picks the category at selectedIndex in the map's key iteration order
    fun getCurrentCategoryUrls(): List<String> {
        // keys.toList() copies the key set on every call. Because nothing in this class modifies
        // itemMap, the order stays the same between calls. For example, selectedIndex 2 always
        // returns the list stored under the third key in that order.
        return itemMap[itemMap.keys.toList()[selectedIndex]] ?: emptyList()
    }

}
