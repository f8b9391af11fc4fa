package su.obvaza.cashserver.cashtree.domain.converter;

import org.springframework.beans.BeanUtils;

/**
 * Builds domain objects from the REST client's objects by copying the properties of the same
 * name. Properties the source lacks stay unset.
 */
public class DomainConverter {

    public <T> T convert(Object source, Class<T> type) {
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
